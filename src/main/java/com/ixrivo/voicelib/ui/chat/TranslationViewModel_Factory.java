/*
 * Supplies TranslationViewModel instances to Dagger from a single translation repository provider,
 * which is stored once and only read when get() is called.
 */
package com.ixrivo.voicelib.ui.chat;

import com.ixrivo.voicelib.repository.translation.Translation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<TranslationViewModel> {
  private final Provider<Translation> translationRepoProvider;

  public TranslationViewModel_Factory(Provider<Translation> translationRepoProvider) {
    this.translationRepoProvider = translationRepoProvider;
  }

  @Override
  public TranslationViewModel get() {
    // Every call builds a new view model around whatever repository the provider returns at that
    // moment.
    return newInstance(translationRepoProvider.get());
  }

  public static TranslationViewModel_Factory create(
      Provider<Translation> translationRepoProvider) {
    return new TranslationViewModel_Factory(translationRepoProvider);
  }

  public static TranslationViewModel newInstance(Translation translationRepo) {
    return new TranslationViewModel(translationRepo);
  }
}
