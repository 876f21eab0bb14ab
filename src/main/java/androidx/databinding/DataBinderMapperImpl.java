package androidx.databinding;

/**
 * The app's merged data-binding mapper, written as the generator would: data binding asks it for each bound layout,
 * and it asks the app's own mapper and, through it, the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lansano.rap.em.app.DataBinderMapperImpl());
    }
}
