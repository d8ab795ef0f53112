package com.ixrivo.voicelib.di;

import com.ixrivo.courtyard.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ChatActivityModule_ContributesChatActivity.MainActivitySubcomponent.class)
public abstract class ChatActivityModule_ContributesChatActivity {
  private ChatActivityModule_ContributesChatActivity() {}

  /**
   * Keyed by MainActivity.class, so the app-level dispatcher finds this factory for MainActivity.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * Built per activity instance. It installs FragmentBuildersModule, so the fragment injectors
   * live under it.
   */
  @Subcomponent(modules = FragmentBuildersModule.class)
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
