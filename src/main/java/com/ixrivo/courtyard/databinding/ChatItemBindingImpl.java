/*
 * Binds one ChatMessage to the chat_item views and routes clicks to an ItemListener. Each setter
 * stores its variable, ORs a bit into mDirtyFlags (0x1 for msg, 0x2 for handler) and requests a
 * rebind, while invalidateAll sets 0x4. executeBindings, run later by the binding library, takes
 * and clears the flags under the lock and derives every view value from msg.getMessage(). Bit 0x4
 * alone installs the click listeners and the bubble colour; 0x1 or 0x4 refreshes every
 * message-dependent value. The two click callbacks carry source ids 1 and 2, and both end in
 * handler.onMessageClick(msg).
 */
package com.ixrivo.courtyard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivo.courtyard.BR;
import com.ixrivo.courtyard.R;

public class ChatItemBindingImpl extends ChatItemBinding implements com.ixrivo.courtyard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only chat_item_voice is found by id, into slot 6 of the seven-slot binding array. Slots
        // 0 to 5 are filled from views tagged for binding in the layout.
        sViewsWithIds.put(R.id.chat_item_voice, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback4 (source 1) goes on the bubble layout and mCallback5 (source 2) on the content
     * text.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x4. All reads and writes happen under synchronized(this), so a
     * setter and executeBindings cannot lose each other's bits.
     */
    private long mDirtyFlags = -1L;

    public ChatItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-element array with the tagged views and the
        // id-mapped voice image, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.ixrivo.voicelib.ui.view.ChatBubbleLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate each view. chatItemVoice was found by
        // id, so it is left alone.
        this.chatItemContentText.setTag(null);
        this.chatItemLayoutContent.setTag(null);
        this.chatItemVoiceTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.responseTimeText.setTag(null);
        this.voiceTimeLinear.setTag(null);
        // Stores this binding on the root, so a later bind(view) call on the same root returns it
        // instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback5 = new com.ixrivo.courtyard.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.ixrivo.courtyard.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass with bit 0x4, which installs the listeners and fills the views
        // even while msg is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already selects every update and pending
                // 0x1 or 0x2 bits would add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.msg and BR.handler, so a caller setting variables
        // generically can tell this layout ignores them.
        boolean variableSet = true;
        if (BR.msg == variableId) {
            setMsg((com.ixrivo.voicelib.model.ChatMessage) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.ixrivo.voicelib.ui.chat.adapter.ItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMsg(@Nullable com.ixrivo.voicelib.model.ChatMessage Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msg);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls before the next pass collapse into one pass over the OR-ed flags.
        super.requestRebind();
    }
    /**
     * Marks only 0x2, which no branch of executeBindings tests. The click callbacks read mHandler
     * when the click happens, so a new handler takes effect without touching any view.
     */
    public void setHandler(@Nullable com.ixrivo.voicelib.ui.chat.adapter.ItemListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this always returns false
        // and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that races this pass
        // sets its bit afresh and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixrivo.voicelib.model.ChatMessage msg = mMsg;
        com.ixrivo.voicelib.ui.chat.adapter.ItemListener handler = mHandler;
        com.ixrivo.voicelib.repository.chat.RawMessage msgMessage = null;
        long msgMessageResponseTime = 0;
        boolean msgMessageIsText = false;
        boolean msgMessageIsEmptyContent = false;
        boolean msgMessageIsShow = false;
        int msgMessageAudioLen0 = 0;
        boolean msgMessageIsFromUser = false;
        java.lang.String msgMessageResponseTimeMs = null;
        java.lang.String msgMessageAudioLenS = null;
        boolean msgMessageIsNotText = false;
        int msgMessageVoiceTextVisibility = 0;
        int msgMessageIsShowVisibility = 0;
        com.daasuu.bl.ArrowDirection msgMessageArrowDirection = null;
        float mboundView0PaddingLeft = 0;
        float mboundView0PaddingRight = 0;
        boolean msgMessageAudioLen = false;
        boolean voiceEmptyContent = false;
        int voiceTimeLinearVisibility = 0;
        boolean hideVoiceTime = true;
        int voiceTimeVisibility = 0;

        // Mask 0x5 is true when msg changed or after invalidateAll. A change of handler alone
        // skips every view update.
        if ((dirtyFlags & 0x5L) != 0) {
                // With msg or its message null, every read keeps its default: not text, not empty,
                // show false, audioLen 0, not from the user. The row is then GONE, the texts read
                // "0ms" and "0s", and the bubble points LEFT.
                if (msg != null) {
                    // read msg.message
                    msgMessage = msg.getMessage();
                }

                if (msgMessage != null) {
                    // read msg.message.responseTime
                    msgMessageResponseTime = msgMessage.responseTime;
                    // read msg.message.text
                    msgMessageIsText = msgMessage.isText();
                    // read msg.message.emptyContent
                    msgMessageIsEmptyContent = msgMessage.isEmptyContent();
                    // read msg.message.show
                    msgMessageIsShow = msgMessage.isShow();
                    // read msg.message.audioLen
                    msgMessageAudioLen0 = msgMessage.getAudioLen();
                    // read msg.message.fromUser
                    msgMessageIsFromUser = msgMessage.isFromUser();
                }
            // Branch bits go into the local copy only. Of these, 0x200000, set for a non-text
            // message, is what lets the audioLen == 0 test below take effect.
            if((dirtyFlags & 0x5L) != 0) {
                if(msgMessageIsText) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(msgMessageIsEmptyContent) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(msgMessageIsShow) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // For a message from the user the arrow points RIGHT, left padding is
            // item_extra_padding and right padding is chat_item_padding. Otherwise the arrow
            // points LEFT and the paddings are swapped.
            if((dirtyFlags & 0x5L) != 0) {
                if(msgMessageIsFromUser) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }

                // read (msg.message.responseTime) + ("ms")
                msgMessageResponseTimeMs = (msgMessageResponseTime) + ("ms");
                // read !msg.message.text
                msgMessageIsNotText = !msgMessageIsText;
                // read msg.message.emptyContent ? View.GONE : View.VISIBLE
                msgMessageVoiceTextVisibility = msgMessageIsEmptyContent ? View.GONE : View.VISIBLE;
                // read msg.message.show ? View.VISIBLE : View.GONE
                msgMessageIsShowVisibility = msgMessageIsShow ? View.VISIBLE : View.GONE;
                // read (msg.message.audioLen) + ("s")
                msgMessageAudioLenS = (msgMessageAudioLen0) + ("s");
                // read msg.message.fromUser ? ArrowDirection.RIGHT : ArrowDirection.LEFT
                msgMessageArrowDirection = msgMessageIsFromUser ? com.daasuu.bl.ArrowDirection.RIGHT : com.daasuu.bl.ArrowDirection.LEFT;
                // read msg.message.fromUser ? item_extra_padding : chat_item_padding
                mboundView0PaddingLeft = msgMessageIsFromUser ? (mboundView0.getResources().getDimension(R.dimen.item_extra_padding)) : (mboundView0.getResources().getDimension(R.dimen.chat_item_padding));
                // read msg.message.fromUser ? chat_item_padding : item_extra_padding
                mboundView0PaddingRight = msgMessageIsFromUser ? (mboundView0.getResources().getDimension(R.dimen.chat_item_padding)) : (mboundView0.getResources().getDimension(R.dimen.item_extra_padding));
            // 0x10000 or 0x8000 records whether the message is not text, the test that the
            // voice-specific values below depend on.
            if((dirtyFlags & 0x5L) != 0) {
                if(msgMessageIsNotText) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // read msg.message.audioLen == 0
        msgMessageAudioLen = (dirtyFlags & 0x200000L) != 0 && msgMessageAudioLen0 == 0;
        // Example: a voice message (text false) with emptyContent true shows voiceTimeLinear and
        // hides chatItemContentText. A text message always hides voiceTimeLinear, whatever
        // emptyContent is.
        if ((dirtyFlags & 0x5L) != 0) {
                // read !msg.message.text ? msg.message.emptyContent : false
                voiceEmptyContent = msgMessageIsNotText ? msgMessageIsEmptyContent : false;
            if((dirtyFlags & 0x5L) != 0) {
                if(voiceEmptyContent) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read (!msg.message.text ? msg.message.emptyContent : false) ? View.VISIBLE : View.GONE
                voiceTimeLinearVisibility = voiceEmptyContent ? View.VISIBLE : View.GONE;
        }
        // Examples: a text message gives true, so chatItemVoiceTime is GONE. A voice message with
        // audioLen 0 also gives true. A voice message with audioLen 5 gives false, so the view
        // shows "5s".
        if ((dirtyFlags & 0x5L) != 0) {
                // read msg.message.text ? true : msg.message.audioLen == 0
                hideVoiceTime = msgMessageIsText ? true : msgMessageAudioLen;
            if((dirtyFlags & 0x5L) != 0) {
                if(hideVoiceTime) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (msg.message.text ? true : msg.message.audioLen == 0) ? View.GONE : View.VISIBLE
                voiceTimeVisibility = hideVoiceTime ? View.GONE : View.VISIBLE;
        }
        // Runs only for invalidateAll (0x4). The listeners and the black bubble colour never
        // depend on msg, so setMsg leaves them as installed.
        if ((dirtyFlags & 0x4L) != 0) {
            this.chatItemContentText.setOnClickListener(mCallback5);
            this.chatItemLayoutContent.setOnClickListener(mCallback4);
            this.chatItemLayoutContent.setChatBubbleColor(getColorFromResource(chatItemLayoutContent, R.color.black));
        }
        // All message-dependent writes happen together, so every view reflects the same snapshot
        // of msg.getMessage().
        if ((dirtyFlags & 0x5L) != 0) {
            this.chatItemContentText.setVisibility(msgMessageVoiceTextVisibility);
            this.chatItemLayoutContent.setChatArrowDirection(msgMessageArrowDirection);
            this.chatItemVoiceTime.setVisibility(voiceTimeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatItemVoiceTime, msgMessageAudioLenS);
            this.mboundView0.setVisibility(msgMessageIsShowVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, mboundView0PaddingLeft);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingRight(this.mboundView0, mboundView0PaddingRight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.responseTimeText, msgMessageResponseTimeMs);
            this.voiceTimeLinear.setVisibility(voiceTimeLinearVisibility);
            // setLayoutDirection exists only from API 17, so older devices get the swapped
            // paddings alone.
            if (getBuildSdkInt() >= 17) {
                // messages from the user are laid out right to left
                this.mboundView0.setLayoutDirection(msgMessageIsFromUser ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.ixrivo.voicelib.ui.chat.adapter.ItemListener handler = mHandler;
        // msg
        com.ixrivo.voicelib.model.ChatMessage msg = mMsg;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Both sources call onMessageClick with the message current at click time. A null handler
        // makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onMessageClick(msg);
                }
                break;
            }
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onMessageClick(msg);
                }
                break;
            }
        }
    }
}
