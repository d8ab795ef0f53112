/*
 * Builds Personnality objects from an AIUIWrapper and a ChatRepo. The factory holds a Provider for
 * each, and get() fetches both and passes them to newInstance, which calls the Personnality
 * constructor.
 */
package com.ixrivo.voicelib.repository.personality;

import com.ixrivo.voicelib.repository.AIUIWrapper;
import com.ixrivo.voicelib.repository.chat.ChatRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Personnality_Factory implements Factory<Personnality> {
  private final Provider<AIUIWrapper> wrapperProvider;
  private final Provider<ChatRepo> chatRepoProvider;

  public Personnality_Factory(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public Personnality get() {
    return newInstance(wrapperProvider.get(), chatRepoProvider.get());
  }

  public static Personnality_Factory create(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
    return new Personnality_Factory(wrapperProvider, chatRepoProvider);
  }

  /**
   * Takes the dependencies directly, so a caller already holding both objects can build a
   * Personnality without any providers.
   */
  public static Personnality newInstance(AIUIWrapper aIUIWrapper, ChatRepo chatRepo) {
    return new Personnality(aIUIWrapper, chatRepo);
  }
}
