/*
 * Builds AIUIWrapper instances for Dagger. get() pulls a Context, an AIUIConfigCenter and a
 * ScheduledExecutorService from their providers and passes them to newInstance, which calls the
 * constructor in that order. The factory holds no instance, so each get() yields a new wrapper
 * with its own config observer.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AIUIWrapper_Factory implements Factory<AIUIWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AIUIConfigCenter> configManagerProvider;

  private final Provider<ScheduledExecutorService> executorServiceProvider;

  public AIUIWrapper_Factory(
      Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configManagerProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public AIUIWrapper get() {
    // Providers are read here, not in the constructor, so their values are only requested when a
    // wrapper is built.
    return newInstance(contextProvider.get(), configManagerProvider.get(), executorServiceProvider.get());
  }

  public static AIUIWrapper_Factory create(
      Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configManagerProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    return new AIUIWrapper_Factory(contextProvider, configManagerProvider, executorServiceProvider);
  }

  public static AIUIWrapper newInstance(Context context, AIUIConfigCenter configManager,
      ScheduledExecutorService executorService) {
    return new AIUIWrapper(context, configManager, executorService);
  }
}
