/*
 * Keeps the Application in a static field; call init before getApp, which otherwise throws
 * NullPointerException.
 */
package com.ixrivo.hmmylib.app;

import android.app.Application;

import java.util.Objects;

public class HmmyLib {
  private static Application app;

  public static void init(Application application) {
    app = application;
  }

  public static Application getApp() {
    Objects.requireNonNull(app, "please init HmmyLib first");
    return app;
  }

}
