/*
 * Sets up injection for DetailFragment through a subcomponent whose factory Dagger adds to the map
 * of injector factories keyed by class.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.detail.DetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeDetailFragment.DetailFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDetailFragment {
  private FragmentBuildersModule_ContributeDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailFragmentSubcomponent.Factory builder);

  /**
   * Subcomponent used for one DetailFragment injection; its factory's create method takes the
   * fragment instance and returns an injector for it.
   */
  @Subcomponent
  public interface DetailFragmentSubcomponent extends AndroidInjector<DetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailFragment> {}
  }
}
