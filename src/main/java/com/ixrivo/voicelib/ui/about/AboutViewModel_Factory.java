/*
 * Creates AboutViewModel instances for Dagger by taking the AIUIWrapper from a provider on each
 * get call and passing it to the constructor; newInstance does the same for a wrapper already in
 * hand.
 */
package com.ixrivo.voicelib.ui.about;

import com.ixrivo.voicelib.repository.AIUIWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<AIUIWrapper> wrapperProvider;

  public AboutViewModel_Factory(Provider<AIUIWrapper> wrapperProvider) {
    this.wrapperProvider = wrapperProvider;
  }

  @Override
  public AboutViewModel get() {
    // Each call returns a new view model, and only the wrapper may be shared, depending on the
    // provider's scoping.
    return newInstance(wrapperProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<AIUIWrapper> wrapperProvider) {
    return new AboutViewModel_Factory(wrapperProvider);
  }

  public static AboutViewModel newInstance(AIUIWrapper wrapper) {
    return new AboutViewModel(wrapper);
  }
}
