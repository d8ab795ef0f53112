/*
 * Supplies VoiceViewModel instances to Dagger by wrapping a VoiceManager provider, which is stored
 * at construction and resolved on each get().
 */
package com.ixrivo.voicelib.ui.chat;

import com.ixrivo.voicelib.repository.VoiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceViewModel_Factory implements Factory<VoiceViewModel> {
  private final Provider<VoiceManager> voiceManagerProvider;

  public VoiceViewModel_Factory(Provider<VoiceManager> voiceManagerProvider) {
    this.voiceManagerProvider = voiceManagerProvider;
  }

  @Override
  public VoiceViewModel get() {
    // A new VoiceViewModel is built on every call; it shares the VoiceManager only if the provider
    // returns the same one.
    return newInstance(voiceManagerProvider.get());
  }

  public static VoiceViewModel_Factory create(Provider<VoiceManager> voiceManagerProvider) {
    return new VoiceViewModel_Factory(voiceManagerProvider);
  }

  public static VoiceViewModel newInstance(VoiceManager voiceManager) {
    return new VoiceViewModel(voiceManager);
  }
}
