/*
 * Dagger factory for AIUIPlayerWrapper: it holds one provider for the Context and one for the
 * AIUIConfigCenter, and resolves both only when get() runs. create() just stores the two providers
 * for the component. newInstance() is the plain constructor call that get() uses, and callers that
 * already hold both values can use it too.
 */
package com.ixrivo.voicelib.repository.player;

import android.content.Context;

import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIUIPlayerWrapper_Factory implements Factory<AIUIPlayerWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AIUIConfigCenter> configCenterProvider;

  public AIUIPlayerWrapper_Factory(Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configCenterProvider) {
    this.contextProvider = contextProvider;
    this.configCenterProvider = configCenterProvider;
  }

  /**
   * Each call builds a new player wrapper; the component keeps one through DoubleCheck.
   */
  @Override
  public AIUIPlayerWrapper get() {
    return newInstance(contextProvider.get(), configCenterProvider.get());
  }

  public static AIUIPlayerWrapper_Factory create(Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configCenterProvider) {
    return new AIUIPlayerWrapper_Factory(contextProvider, configCenterProvider);
  }

  /**
   * Takes values that are already resolved, so no provider lookup happens on this path.
   */
  public static AIUIPlayerWrapper newInstance(Context context, AIUIConfigCenter configCenter) {
    return new AIUIPlayerWrapper(context, configCenter);
  }
}
