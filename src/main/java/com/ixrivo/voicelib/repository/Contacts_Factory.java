/*
 * Builds Contacts objects for Dagger: each get() reads the Context provider anew and passes that
 * value to newInstance. The static create and newInstance use no factory state.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class Contacts_Factory implements Factory<Contacts> {
  private final Provider<Context> contextProvider;

  public Contacts_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Contacts get() {
    return newInstance(contextProvider.get());
  }

  public static Contacts_Factory create(Provider<Context> contextProvider) {
    return new Contacts_Factory(contextProvider);
  }

  public static Contacts newInstance(Context context) {
    return new Contacts(context);
  }
}
