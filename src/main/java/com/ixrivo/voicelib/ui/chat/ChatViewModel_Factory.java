/*
 * Builds ChatViewModel instances for Dagger from eight providers: a context, a scheduled executor,
 * and the chat, config, storage, contact, location and personality repositories. The constructor
 * or create() only stores the providers, so nothing is resolved until get() is called. Each get()
 * pulls one value from every provider, in constructor-argument order, and hands them to
 * newInstance(). newInstance() calls the ChatViewModel constructor directly, so it can also be
 * used without any providers.
 */
package com.ixrivo.voicelib.ui.chat;

import android.content.Context;

import com.ixrivo.voicelib.repository.Contacts;
import com.ixrivo.voicelib.repository.Location;
import com.ixrivo.voicelib.repository.Storage;
import com.ixrivo.voicelib.repository.chat.ChatRepo;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.repository.personality.Personnality;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Providers are kept rather than values so that each get() asks them afresh; whether that yields
   * a shared or a new dependency depends on how each provider is bound, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ScheduledExecutorService> executorProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  private final Provider<AIUIConfigCenter> configManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Contacts> contactRepositoryProvider;

  private final Provider<Location> locationRepoProvider;

  private final Provider<Personnality> personalRepoProvider;

  public ChatViewModel_Factory(Provider<Context> contextProvider,
      Provider<ScheduledExecutorService> executorProvider, Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider, Provider<Storage> storageProvider,
      Provider<Contacts> contactRepositoryProvider, Provider<Location> locationRepoProvider,
      Provider<Personnality> personalRepoProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.configManagerProvider = configManagerProvider;
    this.storageProvider = storageProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.locationRepoProvider = locationRepoProvider;
    this.personalRepoProvider = personalRepoProvider;
  }

  @Override
  public ChatViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in this order. Every
    // call returns a new ChatViewModel because newInstance() always uses new.
    return newInstance(contextProvider.get(), executorProvider.get(), chatRepoProvider.get(), configManagerProvider.get(), storageProvider.get(), contactRepositoryProvider.get(), locationRepoProvider.get(), personalRepoProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ScheduledExecutorService> executorProvider, Provider<ChatRepo> chatRepoProvider,
      Provider<AIUIConfigCenter> configManagerProvider, Provider<Storage> storageProvider,
      Provider<Contacts> contactRepositoryProvider, Provider<Location> locationRepoProvider,
      Provider<Personnality> personalRepoProvider) {
    // This static entry point is the same as calling the constructor, and it does no checking of
    // the providers.
    return new ChatViewModel_Factory(contextProvider, executorProvider, chatRepoProvider, configManagerProvider, storageProvider, contactRepositoryProvider, locationRepoProvider, personalRepoProvider);
  }

  public static ChatViewModel newInstance(Context context, ScheduledExecutorService executor,
      ChatRepo chatRepo, AIUIConfigCenter configManager, Storage storage,
      Contacts contactRepository, Location locationRepo, Personnality personalRepo) {
    return new ChatViewModel(context, executor, chatRepo, configManager, storage, contactRepository, locationRepo, personalRepo);
  }
}
