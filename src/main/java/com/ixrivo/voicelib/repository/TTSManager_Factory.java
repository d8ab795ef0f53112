/*
 * Builds TTSManager objects for Dagger from an AIUIWrapper and an AIUIConfigCenter. Both are read
 * from their providers on each get() and passed to newInstance in that order. The static create
 * and newInstance use no factory state, so callers that already hold instances can skip the
 * providers.
 */
package com.ixrivo.voicelib.repository;

import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class TTSManager_Factory implements Factory<TTSManager> {
  private final Provider<AIUIWrapper> wrapperProvider;

  private final Provider<AIUIConfigCenter> configCenterProvider;

  public TTSManager_Factory(
      Provider<AIUIWrapper> wrapperProvider,
      Provider<AIUIConfigCenter> configCenterProvider) {
    this.wrapperProvider = wrapperProvider;
    this.configCenterProvider = configCenterProvider;
  }

  @Override
  public TTSManager get() {
    return newInstance(wrapperProvider.get(), configCenterProvider.get());
  }

  public static TTSManager_Factory create(
      Provider<AIUIWrapper> wrapperProvider,
      Provider<AIUIConfigCenter> configCenterProvider) {
    return new TTSManager_Factory(wrapperProvider, configCenterProvider);
  }

  public static TTSManager newInstance(AIUIWrapper wrapper, AIUIConfigCenter configCenter) {
    return new TTSManager(wrapper, configCenter);
  }
}
