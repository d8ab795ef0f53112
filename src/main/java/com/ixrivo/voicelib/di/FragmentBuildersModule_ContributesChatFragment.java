/*
 * Sets up injection for ChatFragment through a subcomponent whose factory is stored in Dagger's
 * injector-factory map under the key ChatFragment.class.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.chat.ChatFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributesChatFragment.ChatFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributesChatFragment {
  private FragmentBuildersModule_ContributesChatFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatFragmentSubcomponent.Factory builder);

  /**
   * Because it extends AndroidInjector<ChatFragment>, the subcomponent has an inject method that
   * fills the injectable members of one ChatFragment.
   */
  @Subcomponent
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatFragment> {}
  }
}
