package androidx.databinding;

/**
 * The app's root mapper, which DataBindingUtil instantiates by this name. It adds the keyboard
 * app's mapper; that mapper brings in the foundation, tangram core, adapters and list adapter
 * mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.garberio.remote.keyboard.DataBinderMapperImpl());
  }
}
