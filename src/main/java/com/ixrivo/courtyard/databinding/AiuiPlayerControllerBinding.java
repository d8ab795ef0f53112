/*
 * Declares the binding for the player controller layout. It holds six final view references, two
 * bindable variables (the player state and the player view model), and static factories that
 * either inflate aiui_player_controller or bind an existing view. The setters are abstract and are
 * implemented in AiuiPlayerControllerBindingImpl, which marks what changed and rebinds. The
 * getters return the stored fields. Each factory without a component argument delegates to the
 * overload that passes DataBindingUtil.getDefaultComponent().
 */
package com.ixrivo.courtyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrivo.courtyard.R;
import com.ixrivo.voicelib.repository.player.PlayerState;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;

public abstract class AiuiPlayerControllerBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout controlContainer;

  @NonNull
  public final ImageButton controlNext;

  @NonNull
  public final ImageButton controlPlay;

  @NonNull
  public final ImageButton controlPrev;

  @NonNull
  public final TextView controlSongName;

  @NonNull
  public final LinearLayout playControl;

  /**
   * Playback state that the implementation reads to choose the play or pause icon and the song
   * name text. It is null until setState is called.
   */
  @Bindable
  protected PlayerState mState;

  /**
   * View model whose next, prev, play and manualPause are called from the controller buttons.
   * While it is null, those clicks do nothing.
   */
  @Bindable
  protected PlayerViewModel mPlayer;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected AiuiPlayerControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout controlContainer, ImageButton controlNext, ImageButton controlPlay,
      ImageButton controlPrev, TextView controlSongName, LinearLayout playControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlContainer = controlContainer;
    this.controlNext = controlNext;
    this.controlPlay = controlPlay;
    this.controlPrev = controlPrev;
    this.controlSongName = controlSongName;
    this.playControl = playControl;
  }

  public abstract void setState(@Nullable PlayerState state);

  @Nullable
  public PlayerState getState() {
    return mState;
  }

  public abstract void setPlayer(@Nullable PlayerViewModel player);

  @Nullable
  public PlayerViewModel getPlayer() {
    return mPlayer;
  }

  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates aiui_player_controller with root as parent. The view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<AiuiPlayerControllerBinding>inflateInternal(inflater, R.layout.aiui_player_controller, root, attachToRoot, component);
  }

  @NonNull
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AiuiPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag create the view detached, without parent layout params.
    return ViewDataBinding.<AiuiPlayerControllerBinding>inflateInternal(inflater, R.layout.aiui_player_controller, null, false, component);
  }

  @NonNull
  public static AiuiPlayerControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AiuiPlayerControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of aiui_player_controller and casts the result to this type.
    return (AiuiPlayerControllerBinding)bind(component, view, R.layout.aiui_player_controller);
  }
}
