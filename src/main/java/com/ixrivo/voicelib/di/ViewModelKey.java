/*
 * Map key annotation that lets ViewModel bindings go into a Dagger map keyed by ViewModel class;
 * runtime retention keeps it readable through reflection.
 */
package com.ixrivo.voicelib.di;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@interface ViewModelKey {
    Class<? extends ViewModel> value();
}
