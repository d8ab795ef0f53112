/*
 * Declares the binding for the chat screen layout. It holds eight view fields (the message list,
 * the bottom and reply bars, a wave visualizer, the voice hint and voice text views, and a close
 * frame) and three bindable variables. The int state drives the visualizer.
 * ChatFragmentBindingImpl hands playState and player down to the included player controller.
 * Static inflate and bind factories build the binding for chat_fragment, and the overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package com.ixrivo.courtyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.courtyard.R;
import com.ixrivo.voicelib.repository.player.PlayerState;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;

import jaygoo.widget.wlv.WaveLineView;

public abstract class ChatFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final RelativeLayout chatPage;

  @NonNull
  public final FrameLayout closeFrame;

  @NonNull
  public final LinearLayout replyBar;

  @NonNull
  public final WaveLineView visualizer;

  @NonNull
  public final TextView voiceHint;

  @NonNull
  public final ImageView voiceText;

  /**
   * Voice state, defaulting to 0. Only the value 1 shows the visualizer; every other value makes
   * it INVISIBLE, so it keeps its space in the layout.
   */
  @Bindable
  protected int mState;

  /**
   * Passed on unchanged to the player controller's state variable, where it picks the play icon
   * and song name.
   */
  @Bindable
  protected PlayerState mPlayState;

  /**
   * Passed on to the player controller, whose button clicks call into it.
   */
  @Bindable
  protected PlayerViewModel mPlayer;

  protected ChatFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomBar, RecyclerView chatList, RelativeLayout chatPage, FrameLayout closeFrame,
      LinearLayout replyBar, WaveLineView visualizer, TextView voiceHint, ImageView voiceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.chatList = chatList;
    this.chatPage = chatPage;
    this.closeFrame = closeFrame;
    this.replyBar = replyBar;
    this.visualizer = visualizer;
    this.voiceHint = voiceHint;
    this.voiceText = voiceText;
  }

  /**
   * Takes a primitive int, so ChatFragmentBindingImpl.setVariable unboxes the Integer it receives;
   * a null value there throws NullPointerException.
   */
  public abstract void setState(int state);

  public int getState() {
    return mState;
  }

  public abstract void setPlayState(@Nullable PlayerState playState);

  @Nullable
  public PlayerState getPlayState() {
    return mPlayState;
  }

  public abstract void setPlayer(@Nullable PlayerViewModel player);

  @Nullable
  public PlayerViewModel getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates chat_fragment into root. The view is attached only when attachToRoot is true.
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag return the chat screen detached.
    return ViewDataBinding.<ChatFragmentBinding>inflateInternal(inflater, R.layout.chat_fragment, null, false, component);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from chat_fragment and casts the result to this type.
    return (ChatFragmentBinding)bind(component, view, R.layout.chat_fragment);
  }
}
