/*
 * Implements the player controller binding. It maps the layout's views into the base fields, wires
 * the three buttons to numbered click callbacks, and on each binding pass sets the play button
 * icon and the song name from the current PlayerState. Setters OR a bit into mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under a lock, then touches only
 * the views whose inputs changed. A click arrives in _internalCallbackOnClick with its callback id
 * and goes to whatever PlayerViewModel is held at that moment.
 */
package com.ixrivo.courtyard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivo.courtyard.BR;
import com.ixrivo.courtyard.R;

public class AiuiPlayerControllerBindingImpl extends AiuiPlayerControllerBinding implements com.ixrivo.courtyard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // play_control has no binding expression and gets slot 5 from this table. Slots 0 to 4
        // come from views that carry binding tags, and the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_control, 5);
    }
    /**
     * The callback ids are 1 for prev, 2 for play/pause and 3 for next. Each one forwards to
     * _internalCallbackOnClick with its id.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public AiuiPlayerControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 6-slot array, one slot per widget field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AiuiPlayerControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is not the parameter order: slot 3 is next, 2 is play and 1 is prev.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.controlContainer.setTag(null);
        this.controlNext.setTag(null);
        this.controlPlay.setTag(null);
        this.controlPrev.setTag(null);
        this.controlSongName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.ixrivo.courtyard.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.ixrivo.courtyard.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ixrivo.courtyard.generated.callback.OnClickListener(this, 2);
        // The constructor ends with a full invalidation, so the first binding pass attaches the
        // listeners and sets the initial icon and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned, not ORed. Because 0x4 & 0x5 is non-zero, a full pass also
                // redoes the state-dependent views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending stays true while any dirty bit is set; executeBindings resets the bits to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than state and player. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.state == variableId) {
            setState((com.ixrivo.voicelib.repository.player.PlayerState) variable);
        }
        else if (BR.player == variableId) {
            setPlayer((com.ixrivo.voicelib.ui.chat.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setState(@Nullable com.ixrivo.voicelib.repository.player.PlayerState State) {
        this.mState = State;
        synchronized(this) {
            // ORing keeps earlier bits that are not yet processed, so several setter calls before
            // a pass are handled in one executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    public void setPlayer(@Nullable com.ixrivo.voicelib.ui.chat.PlayerViewModel Player) {
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.player);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass marks bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        boolean stateDataPlaying = false;
        com.ixrivo.voicelib.repository.player.PlayerState state = mState;
        java.lang.CharSequence stateDataInfo = null;
        com.ixrivo.voicelib.ui.chat.PlayerViewModel player = mPlayer;
        android.graphics.drawable.Drawable controlPlayAndroidDrawablePlayingControlPlayControlPlayAndroidDrawablePlsy = null;

        // The mask 0x5 covers a state change or a full invalidation. With a null state, playing
        // stays false and info stays null, so the play arrow is shown and the song name is
        // cleared.
        if ((dirtyFlags & 0x5L) != 0) {



                if (state != null) {
                    // read state.playing
                    stateDataPlaying = state.playing;
                    // read state.info
                    stateDataInfo = state.info;
                }
            // Records in the local flags which branch of state.playing was taken: 0x10 for true,
            // 0x8 for false.
            if((dirtyFlags & 0x5L) != 0) {
                if(stateDataPlaying) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read com.ixrivo.courtyard.R.drawable.ic_pause_black_24dp : com.ixrivo.courtyard.R.drawable.ic_play_arrow_black_24dp
                controlPlayAndroidDrawablePlayingControlPlayControlPlayAndroidDrawablePlsy = stateDataPlaying ? androidx.appcompat.content.res.AppCompatResources.getDrawable(controlPlay.getContext(), R.drawable.ic_pause_black_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(controlPlay.getContext(), R.drawable.ic_play_arrow_black_24dp);
        }
        // Listeners are attached only when invalidateAll has set 0x4, which includes the
        // constructor's call. Passes caused only by setters leave them as they are.
        if ((dirtyFlags & 0x4L) != 0) {

            this.controlNext.setOnClickListener(mCallback3);
            this.controlPlay.setOnClickListener(mCallback2);
            this.controlPrev.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The icon and the text are set from the same state snapshot, so they always agree.
            this.controlPlay.setImageDrawable(controlPlayAndroidDrawablePlayingControlPlayControlPlayAndroidDrawablePlsy);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.controlSongName, stateDataInfo);
        }
    }
    /**
     * Routes a click by its callback id. With a null player, every button is a no-op.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // player != null
        boolean playerJavaLangObjectNull = false;
        // player
        com.ixrivo.voicelib.ui.chat.PlayerViewModel player = mPlayer;
        // state != null
        boolean stateJavaLangObjectNull = false;
        // state.playing
        boolean statePlaying = false;
        // state
        com.ixrivo.voicelib.repository.player.PlayerState state = mState;



        switch(sourceId) {
            case 3: {
                // player != null
                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {



                    player.next();
                }
                break;
            }
            case 1: {
                // player != null
                playerJavaLangObjectNull = (player) != (null);
                if (playerJavaLangObjectNull) {



                    player.prev();
                }
                break;
            }
            // The play button toggles. If state.playing is true it calls manualPause, otherwise
            // play. If the state is null nothing happens, even when a player is set.
            case 2: {
                // player != null
                playerJavaLangObjectNull = (player) != (null);
                // state != null
                stateJavaLangObjectNull = (state) != (null);
                if (stateJavaLangObjectNull) {


                    if(stateJavaLangObjectNull) {
                        // state.playing
                        statePlaying = state.playing;

                        if (statePlaying) {
                            if (playerJavaLangObjectNull) {



                                player.manualPause();
                            }
                        } else {
                            if (playerJavaLangObjectNull) {



                                player.play();
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the count is 0), so no field
        // change triggers a rebind.
        return false;
    }

    // dirty flags: 0x1 state, 0x2 player, 0x4 invalidate all, 0x8 / 0x10 state.playing false / true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
