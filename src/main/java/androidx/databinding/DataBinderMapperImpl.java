package androidx.databinding;

/**
 * The app's merged mapper, used by DataBindingUtil. Until the app's own binding classes compile, it
 * registers the base module's mapper; it is then pointed at com.gallarel.oem.client.DataBinderMapperImpl,
 * which collects the base module's and the libraries' mappers itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.gallarel.oem.basemodule.DataBinderMapperImpl());
    }
}
