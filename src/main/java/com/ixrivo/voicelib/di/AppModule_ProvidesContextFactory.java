/*
 * Produces the Context binding by passing the application from its provider to
 * AppModule.providesContext on every get call. The factory caches nothing itself, so
 * single-instance behaviour comes from whatever wraps it. The static methods reach the module
 * method without an instance of this factory.
 */
package com.ixrivo.voicelib.di;

import android.content.Context;

import com.ixrivo.courtyard.app.CourtyardApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Read on each get, so the result follows whatever this provider yields at that moment.
   */
  private final Provider<CourtyardApp> applicationProvider;

  public AppModule_ProvidesContextFactory(AppModule module,
      Provider<CourtyardApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return providesContext(module, applicationProvider.get());
  }

  public static AppModule_ProvidesContextFactory create(AppModule module,
      Provider<CourtyardApp> applicationProvider) {
    return new AppModule_ProvidesContextFactory(module, applicationProvider);
  }

  /**
   * A null from the module method fails here with NullPointerException, since the binding is not
   * marked @Nullable.
   */
  public static Context providesContext(AppModule instance, CourtyardApp application) {
    return Preconditions.checkNotNull(instance.providesContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
