package androidx.databinding;

/**
 * The app's merged mapper, used by DataBindingUtil: the app's own mapper, which collects the base
 * module's and the libraries' mappers itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.gallarel.oem.client.DataBinderMapperImpl());
    }
}
