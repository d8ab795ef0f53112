/*
 * Builds Translation objects for Dagger by taking an AIUIWrapper, a ChatRepo and an
 * AIUIConfigCenter from three providers and passing them to the Translation constructor. The
 * create method stores the providers once, while each get call asks every provider again, so
 * whether dependencies are shared depends on the providers' own scoping.
 */
package com.ixrivo.voicelib.repository.translation;

import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Translation_Factory implements Factory<Translation> {
  private final Provider<AIUIWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  private final Provider<AIUIConfigCenter> configManagerProvider;

  public Translation_Factory(Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configManagerProvider) {
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public Translation get() {
    // Providers are asked in constructor-argument order: wrapper, chat repo, then config center.
    return newInstance(wrapperProvider.get(), chatRepoProvider.get(), configManagerProvider.get());
  }

  public static Translation_Factory create(Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configManagerProvider) {
    return new Translation_Factory(wrapperProvider, chatRepoProvider, configManagerProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build a Translation without
   * any providers.
   */
  public static Translation newInstance(AIUIWrapper wrapper, ChatRepo chatRepo,
      AIUIConfigCenter configManager) {
    return new Translation(wrapper, chatRepo, configManager);
  }
}
