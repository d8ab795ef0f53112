/*
 * Fills MainActivity's two @Inject fields from providers. injectMembers takes one value from each
 * provider per call and writes it straight into the field, the user preference first and then the
 * fragment injector. The static inject helpers each perform a single write and can also be called
 * on their own. Because the fields are assigned directly, they cannot be private.
 */
package com.ixrivo.courtyard;

import com.ixrivo.voicelib.repository.UserPreference;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserPreference> mUserPreferenceProvider;

  private final Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider;

  public MainActivity_MembersInjector(Provider<UserPreference> mUserPreferenceProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
    this.mUserPreferenceProvider = mUserPreferenceProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserPreference> mUserPreferenceProvider,
      Provider<DispatchingAndroidInjector<Object>> fragmentInjectorProvider) {
    return new MainActivity_MembersInjector(mUserPreferenceProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Provider.get runs on every injection, so whether instances are shared depends on each
    // provider.
    injectMUserPreference(instance, mUserPreferenceProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  public static void injectMUserPreference(MainActivity instance, UserPreference mUserPreference) {
    instance.mUserPreference = mUserPreference;
  }

  public static void injectFragmentInjector(MainActivity instance,
      DispatchingAndroidInjector<Object> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
