package com.ixrivo.voicelib.ui.chat;

import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.translation.Translation;

import javax.inject.Inject;

/**
 * 翻译设置的 ViewModel（aiui_trans_lang_selector 的 trans 变量）。
 */
public class TranslationViewModel extends ViewModel {
    private final Translation mTranslation;

    @Inject
    public TranslationViewModel(Translation translationRepo) {
        mTranslation = translationRepo;
    }
}
