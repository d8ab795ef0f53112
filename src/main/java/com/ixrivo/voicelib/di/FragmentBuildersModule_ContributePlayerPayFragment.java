/*
 * Sets up injection for PlayerPayFragment by binding its subcomponent's factory into the
 * injector-factory map under PlayerPayFragment.class.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.player.PlayerPayFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributePlayerPayFragment.PlayerPayFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributePlayerPayFragment {
  private FragmentBuildersModule_ContributePlayerPayFragment() {}

  /**
   * This map entry is how PlayerPayFragment's factory is found; without it, dagger.android would
   * find no factory for the fragment and injecting it would fail.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayerPayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayerPayFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PlayerPayFragmentSubcomponent extends AndroidInjector<PlayerPayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerPayFragment> {}
  }
}
