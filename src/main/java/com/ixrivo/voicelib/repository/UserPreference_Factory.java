/*
 * Dagger factory for UserPreference: each get() asks the provider for a Context and passes it to
 * newInstance, which builds a new UserPreference. create() only wraps the provider and builds
 * nothing yet.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreference_Factory implements Factory<UserPreference> {
  private final Provider<Context> contextProvider;

  public UserPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreference get() {
    return newInstance(contextProvider.get());
  }

  public static UserPreference_Factory create(Provider<Context> contextProvider) {
    return new UserPreference_Factory(contextProvider);
  }

  public static UserPreference newInstance(Context context) {
    return new UserPreference(context);
  }
}
