/*
 * Builds Location objects for Dagger from a Context, an AIUIWrapper and a ChatRepo. The
 * constructor only stores the three providers. Each get() reads all three at that moment and
 * passes them, in that order, to newInstance, which calls the Location constructor. Whether the
 * AIUIWrapper is shared depends on the provider passed in, since this factory caches nothing.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import com.ixrivo.voicelib.repository.chat.ChatRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class Location_Factory implements Factory<Location> {
  private final Provider<Context> contextProvider;

  private final Provider<AIUIWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  public Location_Factory(
      Provider<Context> contextProvider,
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider) {
    this.contextProvider = contextProvider;
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public Location get() {
    return newInstance(contextProvider.get(), wrapperProvider.get(), chatRepoProvider.get());
  }

  public static Location_Factory create(
      Provider<Context> contextProvider,
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider) {
    return new Location_Factory(contextProvider, wrapperProvider, chatRepoProvider);
  }

  public static Location newInstance(Context context, AIUIWrapper wrapper, ChatRepo chatRepo) {
    return new Location(context, wrapper, chatRepo);
  }
}
