/*
 * Declares the binding for the translation language selector layout. It holds four view fields,
 * two of them MaterialSpinners, and one bindable TranslationViewModel. Static inflate and bind
 * factories create the binding for aiui_trans_lang_selector; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setTrans is implemented in
 * AiuiTransLangSelectorBindingImpl, and getTrans returns the value last stored.
 */
package com.ixrivo.courtyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrivo.courtyard.R;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel;
import com.jaredrummler.materialspinner.MaterialSpinner;

public abstract class AiuiTransLangSelectorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialSpinner dstLanguegeSpinner;

  @NonNull
  public final MaterialSpinner srcLanguegeSpinner;

  @NonNull
  public final CoordinatorLayout transContainer;

  @NonNull
  public final LinearLayout transSelectorLayout;

  /**
   * Null until setTrans stores a view model.
   */
  @Bindable
  protected TranslationViewModel mTrans;

  /**
   * The local field count comes from the implementation, which passes 0.
   */
  protected AiuiTransLangSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialSpinner dstLanguegeSpinner, MaterialSpinner srcLanguegeSpinner,
      CoordinatorLayout transContainer, LinearLayout transSelectorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dstLanguegeSpinner = dstLanguegeSpinner;
    this.srcLanguegeSpinner = srcLanguegeSpinner;
    this.transContainer = transContainer;
    this.transSelectorLayout = transSelectorLayout;
  }

  public abstract void setTrans(@Nullable TranslationViewModel trans);

  @Nullable
  public TranslationViewModel getTrans() {
    return mTrans;
  }

  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is returned without being added to root, and root
    // only supplies its layout params.
    return ViewDataBinding.<AiuiTransLangSelectorBinding>inflateInternal(inflater, R.layout.aiui_trans_lang_selector, root, attachToRoot, component);
  }

  @NonNull
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiuiTransLangSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag create the selector detached.
    return ViewDataBinding.<AiuiTransLangSelectorBinding>inflateInternal(inflater, R.layout.aiui_trans_lang_selector, null, false, component);
  }

  @NonNull
  public static AiuiTransLangSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiuiTransLangSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from aiui_trans_lang_selector and casts the result to this
    // type.
    return (AiuiTransLangSelectorBinding)bind(component, view, R.layout.aiui_trans_lang_selector);
  }
}
