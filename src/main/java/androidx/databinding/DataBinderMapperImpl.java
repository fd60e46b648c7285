package androidx.databinding;

/**
 * DataBindingUtil's mapper: it asks the app's mapper, then the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new snappy.apps.movie.details.DataBinderMapperImpl());
  }
}
