package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, which the data-binding compiler writes for each app: it merges
 * the app's own mapper, com.eltevik.app.cobranca.DataBinderMapperImpl, with the mappers that one depends on. The
 * app's mapper is named by its package, as for a feature module, and loaded on the first lookup, so that this class
 * builds apart from the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.eltevik.app.cobranca");
  }
}
