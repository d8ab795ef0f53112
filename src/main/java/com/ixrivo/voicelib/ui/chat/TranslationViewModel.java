/*
 * Binds the language pickers to Translation. Names come from the shared static list. Each setter
 * rewrites the whole pair, reading the other side's current index first, so changing one side
 * keeps the other unchanged.
 */
package com.ixrivo.voicelib.ui.chat;

import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.translation.Translation;

import java.util.List;

import javax.inject.Inject;

/**
 * 翻译设置的 ViewModel（aiui_trans_lang_selector 的 trans 变量）：源语言与目标语言的选择。
 */
public class TranslationViewModel extends ViewModel {
    private final Translation mTranslation;

    @Inject
    public TranslationViewModel(Translation translationRepo) {
        mTranslation = translationRepo;
    }

    public List<String> getLanguageNames() {
        return Translation.LANGUAGE_NAMES;
    }

    public int getSrcIndex() {
        return mTranslation.getSrcIndex();
    }

    public int getDstIndex() {
        return mTranslation.getDstIndex();
    }

    public void setSrcIndex(int index) {
        // Needs a saved destination code; with none, getDstIndex gives -1 and setLanguages throws.
        mTranslation.setLanguages(index, getDstIndex());
    }

    public void setDstIndex(int index) {
        // Needs a saved source code for the same reason.
        mTranslation.setLanguages(getSrcIndex(), index);
    }
}
