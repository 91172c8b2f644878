package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data-binding build generates it. It joins
 * the app's mapper, com.garrinix.spc.DataBinderMapperImpl, which adds the adapters library's
 * mapper as its dependency. The app's mapper is named rather than built here, so that this class
 * compiles before every binding class the app's mapper names has joined the build; it is loaded
 * on the first layout no other mapper knows.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // MergedDataBinderMapper appends ".DataBinderMapperImpl" to the package it is given.
        addMapper("com.garrinix.spc");
    }
}
