package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data-binding build generates it. It joins
 * the app's mapper, com.garrinix.spc.DataBinderMapperImpl, which adds the adapters library's
 * mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrinix.spc.DataBinderMapperImpl());
    }
}
