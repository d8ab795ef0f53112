/*
 * Builds VoiceManager objects for Dagger from six dependencies. The constructor or create keeps
 * one Provider per dependency. Each later get() pulls a value from every provider and hands them,
 * in the constructor's parameter order, to newInstance, which calls the VoiceManager constructor.
 * newInstance can also be called directly with ready-made objects, skipping the providers. The
 * factory keeps no instance of its own, so whether repeated get() calls share a VoiceManager
 * depends on how the caller scopes it.
 */
package com.ixrivo.voicelib.repository;

import android.content.Context;

import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceManager_Factory implements Factory<VoiceManager> {
  private final Provider<Context> contextProvider;
  private final Provider<AIUIWrapper> wrapperProvider;
  private final Provider<ChatRepo> chatRepoProvider;
  private final Provider<AIUIConfigCenter> configManagerProvider;
  private final Provider<TTSManager> ttsManagerProvider;
  private final Provider<AIUIPlayerWrapper> aiuiPlayerProvider;

  public VoiceManager_Factory(
      Provider<Context> contextProvider,
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider,
      Provider<TTSManager> ttsManagerProvider,
      Provider<AIUIPlayerWrapper> aiuiPlayerProvider) {
    this.contextProvider = contextProvider;
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.configManagerProvider = configManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.aiuiPlayerProvider = aiuiPlayerProvider;
  }

  @Override
  public VoiceManager get() {
    // Each call asks all six providers again, from contextProvider through aiuiPlayerProvider,
    // because Java evaluates arguments left to right. A provider that throws stops the build
    // before VoiceManager is constructed.
    return newInstance(
    contextProvider.get(),
    wrapperProvider.get(),
    chatRepoProvider.get(),
    configManagerProvider.get(),
    ttsManagerProvider.get(),
    aiuiPlayerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is fetched from them until get() runs.
   */
  public static VoiceManager_Factory create(
      Provider<Context> contextProvider,
      Provider<AIUIWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider,
      Provider<TTSManager> ttsManagerProvider,
      Provider<AIUIPlayerWrapper> aiuiPlayerProvider) {
    return new VoiceManager_Factory(
    contextProvider,
    wrapperProvider,
    chatRepoProvider,
    configManagerProvider,
    ttsManagerProvider,
    aiuiPlayerProvider);
  }

  public static VoiceManager newInstance(
      Context context,
      AIUIWrapper wrapper,
      ChatRepo chatRepo,
      AIUIConfigCenter configCenter,
      TTSManager ttsManager,
      AIUIPlayerWrapper playerWrapper) {
    return new VoiceManager(
    context,
    wrapper,
    chatRepo,
    configCenter,
    ttsManager,
    playerWrapper);
  }
}
