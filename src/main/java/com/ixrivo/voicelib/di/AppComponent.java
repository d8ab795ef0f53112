/*
 * Root Dagger component for the voice module. The builder takes the CourtyardApp instance, which
 * then satisfies any binding that needs it, and inject fills the app's own @Inject members.
 * Singleton-scoped bindings live once per built component.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.courtyard.app.CourtyardApp;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * 语音助手的对象图根组件，由 CourtyardApp 创建并注入。
 */
@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        ChatActivityModule.class,
        ViewModelModule.class})
public interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(CourtyardApp application);

        AppComponent build();
    }

    void inject(CourtyardApp app);
}
