/*
 * Builds a map from ViewModel class to provider of that view model, and binds
 * ViewModelProvider.Factory to ViewModelFactory, which can receive that map. Each entry maps an
 * injectable class to its own class key, so a view model not listed here has no entry in the map.
 */
package com.ixrivo.voicelib.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixrivo.voicelib.ui.about.AboutViewModel;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel;
import com.ixrivo.voicelib.ui.chat.VoiceViewModel;
import com.ixrivo.voicelib.ui.common.ViewModelFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * ViewModel 按类注册到 map，ViewModelFactory 据此创建；新增 ViewModel 需在此登记。
 */
@Module
abstract class ViewModelModule {
    /**
     * Key and bound type must match; two entries with the same key fail at compile time as
     * duplicate map keys.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel.class)
    abstract ViewModel bindChatViewModel(ChatViewModel chatViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VoiceViewModel.class)
    abstract ViewModel bindVoiceViewModel(VoiceViewModel voiceViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel.class)
    abstract ViewModel bindPlayerViewModel(PlayerViewModel playerViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel.class)
    abstract ViewModel bindAboutViewModel(AboutViewModel aboutViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TranslationViewModel.class)
    abstract ViewModel bindTranslationViewModel(TranslationViewModel translationViewModel);

    /**
     * Any request for ViewModelProvider.Factory receives ViewModelFactory.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);
}
