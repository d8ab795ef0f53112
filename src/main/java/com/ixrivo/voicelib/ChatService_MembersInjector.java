/*
 * Assigns ChatService's four injected view model fields, each from its own provider. A component
 * builds this injector with create and then calls injectMembers on a service instance. Each static
 * inject method writes one field directly, which is why those fields in ChatService cannot be
 * private.
 */
package com.ixrivo.voicelib;

import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel;
import com.ixrivo.voicelib.ui.chat.VoiceViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
  /**
   * Each provider is asked once per injectMembers call; whether that yields a shared or a fresh
   * view model depends on the binding behind it.
   */
  private final Provider<VoiceViewModel> mVoiceViewModelProvider;

  private final Provider<ChatViewModel> mMessageModelProvider;

  private final Provider<PlayerViewModel> mPlayerViewModelProvider;

  private final Provider<TranslationViewModel> mTransCfgViewModelProvider;

  public ChatService_MembersInjector(Provider<VoiceViewModel> mVoiceViewModelProvider,
      Provider<ChatViewModel> mMessageModelProvider,
      Provider<PlayerViewModel> mPlayerViewModelProvider,
      Provider<TranslationViewModel> mTransCfgViewModelProvider) {
    this.mVoiceViewModelProvider = mVoiceViewModelProvider;
    this.mMessageModelProvider = mMessageModelProvider;
    this.mPlayerViewModelProvider = mPlayerViewModelProvider;
    this.mTransCfgViewModelProvider = mTransCfgViewModelProvider;
  }

  public static MembersInjector<ChatService> create(
      Provider<VoiceViewModel> mVoiceViewModelProvider,
      Provider<ChatViewModel> mMessageModelProvider,
      Provider<PlayerViewModel> mPlayerViewModelProvider,
      Provider<TranslationViewModel> mTransCfgViewModelProvider) {
    return new ChatService_MembersInjector(mVoiceViewModelProvider, mMessageModelProvider, mPlayerViewModelProvider, mTransCfgViewModelProvider);
  }

  /**
   * Fields are set in declaration order, each from a fresh get().
   */
  @Override
  public void injectMembers(ChatService instance) {
    injectMVoiceViewModel(instance, mVoiceViewModelProvider.get());
    injectMMessageModel(instance, mMessageModelProvider.get());
    injectMPlayerViewModel(instance, mPlayerViewModelProvider.get());
    injectMTransCfgViewModel(instance, mTransCfgViewModelProvider.get());
  }

  /**
   * Static, so a single field can be set without building the injector; the write replaces
   * whatever the field held.
   */
  public static void injectMVoiceViewModel(ChatService instance, VoiceViewModel mVoiceViewModel) {
    instance.mVoiceViewModel = mVoiceViewModel;
  }

  public static void injectMMessageModel(ChatService instance, ChatViewModel mMessageModel) {
    instance.mMessageModel = mMessageModel;
  }

  public static void injectMPlayerViewModel(ChatService instance,
      PlayerViewModel mPlayerViewModel) {
    instance.mPlayerViewModel = mPlayerViewModel;
  }

  public static void injectMTransCfgViewModel(ChatService instance,
      TranslationViewModel mTransCfgViewModel) {
    instance.mTransCfgViewModel = mTransCfgViewModel;
  }
}
