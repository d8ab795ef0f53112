// Stand-in for the DataBinding runtime (androidx.databinding), not served by the registry: only the members this app calls.
package androidx.databinding;

/**
 * Holder of instance binding adapters. This app's layouts use only static adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
