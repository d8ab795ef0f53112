/*
 * Dagger members injector for ChatFragment: it holds a Provider of ViewModelProvider.Factory and,
 * on each injectMembers call, assigns a factory from it to the fragment's package-private
 * mViewModelFactory field.
 */
package com.ixrivo.voicelib.ui.chat;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public ChatFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new ChatFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // The provider is queried on every injection, so whether fragments share one factory depends
    // on how the provider is scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ChatFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    // Direct field assignment works because mViewModelFactory is package-private and this class is
    // in the same package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
