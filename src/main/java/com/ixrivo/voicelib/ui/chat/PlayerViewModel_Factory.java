/*
 * Supplies PlayerViewModel instances to Dagger from four providers: a context, the player wrapper,
 * the player login and the TTS manager. The providers are stored at construction. get() resolves
 * each of them once per call and passes the results to newInstance(), which constructs the view
 * model directly.
 */
package com.ixrivo.voicelib.ui.chat;

import android.content.Context;

import com.ixrivo.voicelib.repository.TTSManager;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AIUIPlayerWrapper> playerProvider;

  private final Provider<AIUIPlayerLogin> playerLoginProvider;

  private final Provider<TTSManager> ttsManagerProvider;

  public PlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<AIUIPlayerWrapper> playerProvider, Provider<AIUIPlayerLogin> playerLoginProvider,
      Provider<TTSManager> ttsManagerProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
    this.playerLoginProvider = playerLoginProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  @Override
  public PlayerViewModel get() {
    // Each call resolves all four providers in argument order and returns a new PlayerViewModel;
    // the player and TTS objects may still be shared if their bindings return the same instance.
    return newInstance(contextProvider.get(), playerProvider.get(), playerLoginProvider.get(), ttsManagerProvider.get());
  }

  public static PlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AIUIPlayerWrapper> playerProvider, Provider<AIUIPlayerLogin> playerLoginProvider,
      Provider<TTSManager> ttsManagerProvider) {
    return new PlayerViewModel_Factory(contextProvider, playerProvider, playerLoginProvider, ttsManagerProvider);
  }

  /**
   * This can be used without Dagger, and the arguments are passed on to the constructor in the
   * same order.
   */
  public static PlayerViewModel newInstance(Context context, AIUIPlayerWrapper player,
      AIUIPlayerLogin playerLogin, TTSManager ttsManager) {
    return new PlayerViewModel(context, player, playerLogin, ttsManager);
  }
}
