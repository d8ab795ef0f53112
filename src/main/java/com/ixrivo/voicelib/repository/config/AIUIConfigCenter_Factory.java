/*
 * Builds AIUIConfigCenter objects from a Storage, a UserPreference and a ChatRepo. The constructor
 * or create keeps one Provider for each. get() fetches from all three and passes them to
 * newInstance, which calls the AIUIConfigCenter constructor; newInstance also accepts ready
 * objects directly.
 */
package com.ixrivo.voicelib.repository.config;

import com.ixrivo.voicelib.repository.Storage;
import com.ixrivo.voicelib.repository.UserPreference;
import com.ixrivo.voicelib.repository.chat.ChatRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIUIConfigCenter_Factory implements Factory<AIUIConfigCenter> {
  private final Provider<Storage> storageProvider;
  private final Provider<UserPreference> userPreferenceProvider;
  private final Provider<ChatRepo> chatRepoProvider;

  public AIUIConfigCenter_Factory(
      Provider<Storage> storageProvider,
      Provider<UserPreference> userPreferenceProvider,
      Provider<ChatRepo> chatRepoProvider) {
    this.storageProvider = storageProvider;
    this.userPreferenceProvider = userPreferenceProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public AIUIConfigCenter get() {
    // Providers are queried in the order storage, user preference, chat repo on every call. Each
    // get() therefore produces a new AIUIConfigCenter built from whatever the providers return at
    // that moment.
    return newInstance(storageProvider.get(), userPreferenceProvider.get(), chatRepoProvider.get());
  }

  public static AIUIConfigCenter_Factory create(
      Provider<Storage> storageProvider,
      Provider<UserPreference> userPreferenceProvider,
      Provider<ChatRepo> chatRepoProvider) {
    return new AIUIConfigCenter_Factory(storageProvider, userPreferenceProvider, chatRepoProvider);
  }

  public static AIUIConfigCenter newInstance(
      Storage storage,
      UserPreference userPreference,
      ChatRepo chatRepo) {
    return new AIUIConfigCenter(storage, userPreference, chatRepo);
  }
}
