/*
 * Dagger members injector for PlayerPayFragment. injectMembers reads the ViewModelProvider.Factory
 * provider and assigns the result to the fragment's mViewModelFactory field. onAttach triggers it
 * through AndroidSupportInjection, so the factory exists before onViewCreated builds the
 * PlayerViewModel.
 */
package com.ixrivo.voicelib.ui.player;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerPayFragment_MembersInjector implements MembersInjector<PlayerPayFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public PlayerPayFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PlayerPayFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new PlayerPayFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlayerPayFragment instance) {
    // Each injected fragment gets whatever the provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Assigns the package-private field directly.
   */
  public static void injectMViewModelFactory(PlayerPayFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
