/*
 * Declares one Android injector per target type; Dagger generates a subcomponent and a class-keyed
 * map entry for each, which AndroidInjection looks up at inject time.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.voicelib.ChatService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * MainActivity 与悬浮窗 ChatService 的注入子组件；MainActivity 下再挂各语音 Fragment。
 */
@Module
public abstract class ChatActivityModule {
    @ContributesAndroidInjector(modules = FragmentBuildersModule.class)
    abstract MainActivity contributesChatActivity();

    @ContributesAndroidInjector
    abstract ChatService contributesChatService();
}
