/*
 * Sets up injection for PlayerLoginFragment: looking up PlayerLoginFragment.class in Dagger's
 * injector-factory map returns the factory of the subcomponent below.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.player.PlayerLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributePlayerLoginFragment.PlayerLoginFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributePlayerLoginFragment {
  /**
   * The class is abstract and its constructor is private, so it cannot be instantiated; it holds
   * only declarations for Dagger.
   */
  private FragmentBuildersModule_ContributePlayerLoginFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayerLoginFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PlayerLoginFragmentSubcomponent extends AndroidInjector<PlayerLoginFragment> {
    /**
     * Dagger implements this factory interface; create receives the fragment to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerLoginFragment> {}
  }
}
