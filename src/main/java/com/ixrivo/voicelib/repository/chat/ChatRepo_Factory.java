/*
 * Supplies ChatRepo objects, which need no dependencies. create always hands out the one
 * holder-backed factory instance, while every get() or newInstance() call constructs a fresh
 * ChatRepo.
 */
package com.ixrivo.voicelib.repository.chat;

import dagger.internal.Factory;

public final class ChatRepo_Factory implements Factory<ChatRepo> {

  @Override
  public ChatRepo get() {
    return newInstance();
  }

  public static ChatRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatRepo newInstance() {
    return new ChatRepo();
  }

  // Lazily created shared factory instance
  private static final class InstanceHolder {
    private static final ChatRepo_Factory INSTANCE = new ChatRepo_Factory();
  }
}
