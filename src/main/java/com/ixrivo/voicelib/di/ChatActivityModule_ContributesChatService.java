package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ChatService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ChatActivityModule_ContributesChatService.ChatServiceSubcomponent.class)
public abstract class ChatActivityModule_ContributesChatService {
  private ChatActivityModule_ContributesChatService() {}

  /**
   * Keyed by ChatService.class; AndroidInjection.inject(service) looks the factory up here.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatServiceSubcomponent.Factory builder);

  /**
   * Injects ChatService members only, and is built per service instance.
   */
  @Subcomponent
  public interface ChatServiceSubcomponent extends AndroidInjector<ChatService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatService> {}
  }
}
