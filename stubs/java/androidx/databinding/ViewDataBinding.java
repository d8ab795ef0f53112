// Stand-in for the DataBinding runtime (androidx.databinding), not served by the registry: only the members this app calls.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the generated bindings. It finds the layout's views once (mapBindings), keeps the root,
 * and runs the subclass's executeBindings when a variable changed: on the next main-loop turn
 * after requestRebind, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * Runs the pending bindings once the root is in a window; until then it waits for the attach.
     */
    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ViewDataBinding binding = getBinding(v);
                    if (binding != null) {
                        binding.mRebindRunnable.run();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    private final View mRoot;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private boolean mPendingRebind = false;

    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Bound again when the root is attached, so a hidden view costs nothing.
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    /**
     * @param localFieldCount number of observable fields the layout watches; every layout of this
     *                        app has 0, so nothing is registered for them.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        checkAndCastToBindingComponent(bindingComponent);
        mRoot = root;
    }

    private static DataBindingComponent checkAndCastToBindingComponent(Object component) {
        if (component == null) {
            return null;
        }
        if (!(component instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
                    + " instance of DataBindingComponent.");
        }
        return (DataBindingComponent) component;
    }

    /**
     * The outermost view of the layout.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Sets a variable by its BR id; false when the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Marks every expression stale and asks for a rebind.
     */
    public abstract void invalidateAll();

    /**
     * True while some expression is stale.
     */
    public abstract boolean hasPendingBindings();

    /**
     * Writes the stale expressions into the views.
     */
    protected abstract void executeBindings();

    /**
     * Called when a watched observable field changes; returns true when a rebind is needed.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Writes the stale expressions at once, on the calling (main) thread.
     */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            // Asked again from inside executeBindings: run after this pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Schedules one executePendingBindings on the main thread; repeated calls before it runs
     * share it.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mUiHandler.post(mRebindRunnable);
    }

    /**
     * Ties the root view to this binding, so getBinding(root) finds it. The generated constructor
     * has cleared the root's layout tag before calling this.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof ViewDataBinding) {
                return (ViewDataBinding) tag;
            }
        }
        return null;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getContext().getColor(resourceId);
        } else {
            return view.getResources().getColor(resourceId);
        }
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view,
                layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                checkAndCastToBindingComponent(bindingComponent));
    }

    /**
     * Finds the layout's views for the generated constructor. A view goes to slot N when it
     * carries the tag "binding_N" (the root: "layout/&lt;name&gt;_N"), otherwise when its id is in
     * viewsWithIds. Views already owned by another binding are skipped with their children.
     *
     * @param includes always null here: no layout of this app includes another binding layout.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscore = tag.lastIndexOf('_');
            int index = underscore > 0 ? parseIndex(tag, underscore + 1) : -1;
            if (index >= 0) {
                putView(bindings, index, view);
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0) {
                putView(bindings, index, view);
                isBound = true;
            }
        }
        if (!isBound && viewsWithIds != null) {
            int id = view.getId();
            if (id != View.NO_ID) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0) {
                    putView(bindings, index, view);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static void putView(Object[] bindings, int index, View view) {
        if (index >= bindings.length) {
            throw new IllegalStateException("Binding slot " + index + " of view " + view
                    + " is outside the layout's " + bindings.length + " slots");
        }
        if (bindings[index] == null) {
            bindings[index] = view;
        }
    }

    /**
     * Digits of the tag from start to its end, -1 when there are none or something else follows.
     */
    private static int parseIndex(String tag, int start) {
        int length = tag.length();
        if (start >= length) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < length; i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /**
     * Describes layouts a binding layout includes. This app has none, so the generated classes
     * pass null.
     */
    protected static class IncludedLayouts {
    }
}
