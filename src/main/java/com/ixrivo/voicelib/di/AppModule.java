/*
 * Supplies the application object as Context and one scheduled executor, each created once per
 * component.
 */
package com.ixrivo.voicelib.di;

import android.content.Context;

import com.ixrivo.courtyard.app.CourtyardApp;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * 应用级依赖：Context 与后台调度线程
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    Context providesContext(CourtyardApp application) {
        // The application outlives any activity, so singletons holding this Context pin no screen.
        return application;
    }

    /**
     * 单线程调度器，AIUI 代理的重建等后台任务按提交顺序执行
     */
    @Provides
    @Singleton
    ScheduledExecutorService provideExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }
}
