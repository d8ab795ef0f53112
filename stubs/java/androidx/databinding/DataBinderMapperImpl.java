// Stand-in for the DataBinding runtime (androidx.databinding), not served by the registry: the app-level merged mapper the build would generate.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app module's mapper plus its dependencies (the base
 * adapters mapper, through collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.ixrivo.courtyard.DataBinderMapperImpl());
    }
}
