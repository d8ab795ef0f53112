/*
 * Lists the fragments that dagger.android can inject; for each abstract method marked
 * @ContributesAndroidInjector, Dagger creates a subcomponent for the returned fragment type and
 * puts its injector factory into a map keyed by class.
 */
package com.ixrivo.voicelib.di;

import com.ixrivo.voicelib.ui.about.AboutFragment;
import com.ixrivo.voicelib.ui.chat.ChatFragment;
import com.ixrivo.voicelib.ui.detail.DetailFragment;
import com.ixrivo.voicelib.ui.player.PlayerLoginFragment;
import com.ixrivo.voicelib.ui.player.PlayerPayFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class FragmentBuildersModule {
    /**
     * These methods are never called; Dagger reads only their return types.
     */
    @ContributesAndroidInjector
    abstract AboutFragment contributeAboutFragment();
    @ContributesAndroidInjector
    abstract DetailFragment contributeDetailFragment();
    @ContributesAndroidInjector
    abstract ChatFragment contributesChatFragment();
    @ContributesAndroidInjector
    abstract PlayerLoginFragment contributePlayerLoginFragment();
    @ContributesAndroidInjector
    abstract PlayerPayFragment contributePlayerPayFragment();

}
