/*
 * Sets up injection for AboutFragment: Dagger builds the subcomponent declared below and adds its
 * factory to the map of injector factories keyed by class.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.about.AboutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAboutFragment.AboutFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAboutFragment {
  private FragmentBuildersModule_ContributeAboutFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragment> {}
  }
}
