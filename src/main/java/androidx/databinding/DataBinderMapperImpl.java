/*
 * The package-private constructor registers the app's generated mapper once, and every binding
 * lookup then goes through the merged set it builds.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, which the data-binding compiler writes for each app: it merges
 * the app's own mapper, com.eltevik.app.cobranca.DataBinderMapperImpl, with the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eltevik.app.cobranca.DataBinderMapperImpl());
  }
}
