/*
 * Dagger factory for AIUIPlayerLogin. It keeps one provider per constructor argument, and on each
 * get() it asks each provider for an instance and passes them to the constructor through
 * newInstance. Any Singleton scoping is applied by the component that wraps this factory, not by
 * the factory itself. create() only stores the providers.
 */
package com.ixrivo.voicelib.repository.player;

import android.content.Context;

import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIUIPlayerLogin_Factory implements Factory<AIUIPlayerLogin> {
  private final Provider<Context> contextProvider;

  private final Provider<AIUIConfigCenter> configCenterProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  public AIUIPlayerLogin_Factory(Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configCenterProvider, Provider<ChatRepo> chatRepoProvider) {
    this.contextProvider = contextProvider;
    this.configCenterProvider = configCenterProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public AIUIPlayerLogin get() {
    // The providers are queried in constructor order: context, config center, then chat
    // repository.
    return newInstance(contextProvider.get(), configCenterProvider.get(), chatRepoProvider.get());
  }

  public static AIUIPlayerLogin_Factory create(Provider<Context> contextProvider,
      Provider<AIUIConfigCenter> configCenterProvider, Provider<ChatRepo> chatRepoProvider) {
    return new AIUIPlayerLogin_Factory(contextProvider, configCenterProvider, chatRepoProvider);
  }

  public static AIUIPlayerLogin newInstance(Context context, AIUIConfigCenter configCenter,
      ChatRepo chatRepo) {
    return new AIUIPlayerLogin(context, configCenter, chatRepo);
  }
}
