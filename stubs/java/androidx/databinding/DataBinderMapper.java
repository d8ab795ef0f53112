// Stand-in for the DataBinding runtime (androidx.databinding), not served by the registry: only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout id (and its root tag) to the binding class made for that layout. Every module with
 * binding layouts has one; DataBindingUtil asks the merged app-level one.
 */
public abstract class DataBinderMapper {

    /**
     * Returns the binding for a layout with one root view, or null when this mapper does not know
     * the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /**
     * Returns the binding for a merge layout whose roots are the given views, or null.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /**
     * Layout id for a root tag such as "layout/chat_item_0", 0 when unknown.
     */
    public abstract int getLayoutId(String tag);

    /**
     * Name of a BR id, null when unknown.
     */
    public abstract String convertBrIdToString(int id);

    /**
     * Mappers of the modules this one depends on; the merged mapper asks them too.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
