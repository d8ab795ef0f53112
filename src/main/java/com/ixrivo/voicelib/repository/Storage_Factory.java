/*
 * Builds Storage objects for Dagger: each get() reads the Context provider anew and passes that
 * value to newInstance. The static create and newInstance use no factory state.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class Storage_Factory implements Factory<Storage> {
  private final Provider<Context> contextProvider;

  public Storage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return newInstance(contextProvider.get());
  }

  public static Storage_Factory create(Provider<Context> contextProvider) {
    return new Storage_Factory(contextProvider);
  }

  public static Storage newInstance(Context context) {
    return new Storage(context);
  }
}
