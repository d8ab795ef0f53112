/*
 * Implements the translation selector binding by mapping the layout's four views into the base
 * fields. The id table fills slots 1 to 3, and the root container fills slot 0. No view depends on
 * a variable, so executeBindings only clears the dirty bits, and setTrans only stores the view
 * model.
 */
package com.ixrivo.courtyard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivo.courtyard.BR;
import com.ixrivo.courtyard.R;

public class AiuiTransLangSelectorBindingImpl extends AiuiTransLangSelectorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers match the indexes read in the constructor: 1 is the selector layout,
        // 2 the source spinner and 3 the destination spinner.
        sViewsWithIds.put(R.id.trans_selector_layout, 1);
        sViewsWithIds.put(R.id.src_languege_spinner, 2);
        sViewsWithIds.put(R.id.dst_languege_spinner, 3);
    }

    public AiuiTransLangSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, one per view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AiuiTransLangSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[3]
            , (com.jaredrummler.materialspinner.MaterialSpinner) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.transContainer.setTag(null);
        // setRootTag marks the root view with this binding, so DataBindingUtil.getBinding can find
        // the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only dirty bit. hasPendingBindings reports true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only BR.trans is accepted; any other id returns false.
        if (BR.trans == variableId) {
            setTrans((com.ixrivo.voicelib.ui.chat.TranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTrans(@Nullable com.ixrivo.voicelib.ui.chat.TranslationViewModel Trans) {
        // Only stores the value: no dirty bit is set and no rebind is requested, since no view
        // here reads it.
        this.mTrans = Trans;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
