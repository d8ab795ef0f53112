/*
 * Dagger members injector for CourtyardApp: it holds a provider of the dispatching injector and,
 * when injectMembers runs from the component's inject call in doInit, writes the provider's value
 * into the app's field.
 */
package com.ixrivo.courtyard.app;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CourtyardApp_MembersInjector implements MembersInjector<CourtyardApp> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public CourtyardApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<CourtyardApp> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new CourtyardApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(CourtyardApp instance) {
    // Calls get on the provider for each injection, so whether the value is shared depends on that
    // provider.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      CourtyardApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Direct field write, possible because the injector sits in the same package as CourtyardApp's
    // package-private field.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
