// Stand-in for the DataBinding runtime (androidx.databinding), not served by the registry: only the members this app calls.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the property callbacks and tells them about changes. ViewDataBinding extends it, so the
 * generated setters' notifyPropertyChanged calls land here.
 */
public class BaseObservable implements Observable {

    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> copy;
        synchronized (mCallbacks) {
            if (mCallbacks.isEmpty()) {
                return;
            }
            // A copy, so a callback may remove itself while being told.
            copy = new ArrayList<>(mCallbacks);
        }
        for (OnPropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
