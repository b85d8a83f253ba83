package cn.garberio.app.foundation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import layouts.LayoutIds;

import bindings.DialogUpdateApkNewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. Here 0 means the
   * layout is not listed in this mapper.
   */
  private static final int LAYOUT_DIALOGUPDATEAPKNEW = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.DIALOG_UPDATE_APK_NEW, LAYOUT_DIALOGUPDATEAPKNEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.garberio.tangram.core.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unlisted id gives null rather than an error.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGUPDATEAPKNEW: {
          // The view's tag must match this string exactly. A different tag throws instead of
          // binding the wrong class.
          if("layout/dialog_update_apk_new_0".equals(tag)) {
            return new DialogUpdateApkNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_apk_new is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // A tag is required, but no binding is built from several roots, so this always returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The foundation layouts declare no variables; ids of the modules below are named by their
   * own mappers.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unregistered tags map to 0, the same not-found value the lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.TAG_TO_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutTagMap {

    static final HashMap<String, Integer> TAG_TO_ID;

    static {
      TAG_TO_ID = new HashMap<String, Integer>(1);
      TAG_TO_ID.put("layout/dialog_update_apk_new_0", LayoutIds.DIALOG_UPDATE_APK_NEW);
    }
  }
}
