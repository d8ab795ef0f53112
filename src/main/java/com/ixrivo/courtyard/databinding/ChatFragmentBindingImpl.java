/*
 * Implements the chat screen binding, which contains a nested binding for the included player
 * controller view. Construction binds that included view first, then maps this layout's views into
 * slots 0 to 7 and requests a full rebind. setState changes the visualizer's visibility. playState
 * and player are forwarded to the nested binding during executeBindings, and the nested binding's
 * pending work then runs in the same pass. invalidateAll and hasPendingBindings also reach into
 * the nested binding, which keeps the two in step.
 */
package com.ixrivo.courtyard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivo.courtyard.BR;
import com.ixrivo.courtyard.R;

public class ChatFragmentBindingImpl extends ChatFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This table lists slots 2 to 7. Slot 0 (the chat page) and slot 1 (the visualizer) come
        // from tagged views, and the constructor clears those tags.
        sViewsWithIds.put(R.id.chat_list, 2);
        sViewsWithIds.put(R.id.bottom_bar, 3);
        sViewsWithIds.put(R.id.reply_bar, 4);
        sViewsWithIds.put(R.id.voice_text, 5);
        sViewsWithIds.put(R.id.voice_hint, 6);
        sViewsWithIds.put(R.id.close_frame, 7);
    }

    // the included player controller (aiui_player_controller), bound before the views are mapped so
    // that its tagged views do not take this layout's slots
    @NonNull
    private final AiuiPlayerControllerBinding mPlayerController;

    public ChatFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // findViewById searches below root, so chat_fragment must give the include the id
        // player_controller.
        this(bindingComponent, root, AiuiPlayerControllerBinding.bind(root.findViewById(R.id.player_controller), bindingComponent));
    }
    private ChatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AiuiPlayerControllerBinding playerController) {
        // The 8 slots match the eight view fields passed to the base constructor.
        this(bindingComponent, root, playerController, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, AiuiPlayerControllerBinding playerController, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (jaygoo.widget.wlv.WaveLineView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.mPlayerController = playerController;
        this.chatPage.setTag(null);
        this.visualizer.setTag(null);
        setRootTag(root);
        // The full invalidation at construction makes the first pass set the visibility and push
        // the initial, still null, playState and player into the controller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies each mask below (0xa, 0x9, 0xc), so a full pass updates the
                // visibility and both forwarded variables.
                mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated as well, so its listeners are attached again and its
        // icon and text are refreshed.
        mPlayerController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the nested controller binding still has dirty bits.
        if (mPlayerController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.playState == variableId) {
            setPlayState((com.ixrivo.voicelib.repository.player.PlayerState) variable);
        }
        else if (BR.state == variableId) {
            // The value is cast to Integer and then unboxed for setState; a null value throws
            // NullPointerException.
            setState((java.lang.Integer) variable);
        }
        else if (BR.player == variableId) {
            setPlayer((com.ixrivo.voicelib.ui.chat.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayState(@Nullable com.ixrivo.voicelib.repository.player.PlayerState PlayState) {
        this.mPlayState = PlayState;
        synchronized(this) {
            // Each setter ORs its own bit (0x1 playState, 0x2 state, 0x4 player), so changes made
            // before a pass add up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playState);
        super.requestRebind();
    }
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setPlayer(@Nullable com.ixrivo.voicelib.ui.chat.PlayerViewModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.player);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = mState;
        com.ixrivo.voicelib.repository.player.PlayerState playState = mPlayState;
        com.ixrivo.voicelib.ui.chat.PlayerViewModel player = mPlayer;
        int voiceViewsStateInt1VisibleVoiceViewsINVISIBLE = 0;

        // The mask 0xa covers a state change or a full invalidation. For example, state 1 gives
        // VISIBLE, while 0 or 2 give INVISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {


            // read state == 1
            boolean stateInt1 = (state) == (1);
            // Records in the local flags which branch state == 1 took: 0x20 for true, 0x10 for
            // false.
            if((dirtyFlags & 0xaL) != 0) {
                if(stateInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read state == 1 ? View.VISIBLE : View.INVISIBLE
                voiceViewsStateInt1VisibleVoiceViewsINVISIBLE = ((state) == (1)) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.visualizer.setVisibility(voiceViewsStateInt1VisibleVoiceViewsINVISIBLE);
        }
        // The mask 0x9 covers a playState change or a full pass. The nested setter marks its own
        // dirty bit and requests its own rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mPlayerController.setState(playState);
        }
        // The mask 0xc covers a player change or a full pass, and gives the controller the view
        // model its clicks will call.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mPlayerController.setPlayer(player);
        }
        // Runs the nested binding's pending updates now, within this pass, so the forwarded values
        // reach its views at once. It runs on every pass, even when nothing was forwarded.
        mPlayerController.executePendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are tracked (the count is 0).
        return false;
    }

    // dirty flags: 0x1 playState, 0x2 state, 0x4 player, 0x8 invalidate all, 0x10 / 0x20 state == 1 false / true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
