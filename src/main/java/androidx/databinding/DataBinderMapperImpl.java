package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's mapper and, through it, each module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.pelnemex.mindmap.DataBinderMapperImpl());
    }
}
