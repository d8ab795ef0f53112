/*
 * Fills the mViewModelFactory field of an existing AboutFragment with a factory taken from a
 * provider at injection time. injectMembers delegates to the static setter, which can also be
 * called directly with a ready factory.
 */
package com.ixrivo.voicelib.ui.about;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public AboutFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new AboutFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The provider is asked on every injection, so each fragment gets whatever the provider
    // returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AboutFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
