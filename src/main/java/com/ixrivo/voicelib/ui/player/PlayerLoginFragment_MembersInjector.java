/*
 * Dagger members injector for PlayerLoginFragment. injectMembers takes one
 * ViewModelProvider.Factory from the provider and writes it into the fragment's mViewModelFactory
 * field. AndroidSupportInjection.inject in onAttach runs it, so the field is set before the view
 * is created.
 */
package com.ixrivo.voicelib.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerLoginFragment_MembersInjector implements MembersInjector<PlayerLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public PlayerLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PlayerLoginFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new PlayerLoginFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlayerLoginFragment instance) {
    // The provider is resolved once for each fragment injected.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Assigns the package-private field directly.
   */
  public static void injectMViewModelFactory(PlayerLoginFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
