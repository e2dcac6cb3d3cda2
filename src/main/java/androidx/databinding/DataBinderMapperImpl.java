/*
 * The package-private constructor registers exactly one mapper. MergedDataBinderMapper then asks
 * each added mapper in turn for a layout's binding.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by this name: it merges the app module's mapper, which
 * collects the mappers of the modules the app depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bradatra.android.mamo.DataBinderMapperImpl());
  }
}
