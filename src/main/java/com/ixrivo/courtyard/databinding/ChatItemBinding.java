/*
 * Gives typed handles to the views of the chat_item layout and holds its two bound variables, a
 * ChatMessage and an ItemListener, through the Android data binding library. The inflate and bind
 * overloads that take no component pass DataBindingUtil's default component to the deprecated
 * overloads. Those overloads hand R.layout.chat_item to ViewDataBinding, which builds the concrete
 * binding. The subclass supplies the setters and all view updates. The getters return whatever
 * those setters last stored, or null before any call.
 */
package com.ixrivo.courtyard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrivo.courtyard.R;
import com.ixrivo.voicelib.model.ChatMessage;
import com.ixrivo.voicelib.ui.chat.adapter.ItemListener;
import com.ixrivo.voicelib.ui.view.ChatBubbleLayout;

public abstract class ChatItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView chatItemContentText;

  @NonNull
  public final ChatBubbleLayout chatItemLayoutContent;

  @NonNull
  public final ImageView chatItemVoice;

  @NonNull
  public final TextView chatItemVoiceTime;

  @NonNull
  public final TextView responseTimeText;

  @NonNull
  public final LinearLayout voiceTimeLinear;

  @Bindable
  protected ChatMessage mMsg;

  @Bindable
  protected ItemListener mHandler;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments
   * arrive already cast, in the same order as the fields they fill.
   */
  protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatItemContentText, ChatBubbleLayout chatItemLayoutContent,
      ImageView chatItemVoice, TextView chatItemVoiceTime, TextView responseTimeText,
      LinearLayout voiceTimeLinear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatItemContentText = chatItemContentText;
    this.chatItemLayoutContent = chatItemLayoutContent;
    this.chatItemVoice = chatItemVoice;
    this.chatItemVoiceTime = chatItemVoiceTime;
    this.responseTimeText = responseTimeText;
    this.voiceTimeLinear = voiceTimeLinear;
  }

  public abstract void setMsg(@Nullable ChatMessage msg);

  @Nullable
  public ChatMessage getMsg() {
    return mMsg;
  }

  public abstract void setHandler(@Nullable ItemListener handler);

  @Nullable
  public ItemListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent keeps LayoutInflater's meaning: when true, the inflated root is added to
    // parent.
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, parent, attachToParent, component);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, null, false, component);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a chat_item layout, since bind picks the
    // binding class by that layout id.
    return (ChatItemBinding)bind(component, view, R.layout.chat_item);
  }
}
