/*
 * Maps this module's layout resource ids and view tags to generated ViewDataBinding classes for
 * androidx data binding. getDataBinder turns a layout id into a private case number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching binding.
 * getLayoutId goes the other way, from tag to layout id, through LayoutTagMap, and
 * convertBrIdToString names binding variables through InnerBrLookup. collectDependencies returns
 * two further mappers. The lookup table, the switch and LayoutTagMap must list the same twenty
 * layouts with matching tag strings.
 */
package cn.garberio.tangram.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.LayoutIds;

import app.binding.DetailFormBinding;
import app.binding.DialogBottomSheetBinding;
import app.binding.DialogUpdateApkBinding;
import app.binding.EditFieldBinding;
import app.binding.GridBinding;
import app.binding.ImageBinding;
import app.binding.ImageTextItemBinding;
import app.binding.ItemContentEditBinding;
import app.binding.ItemNineGridBinding;
import app.binding.ListScreenBinding;
import app.binding.LoadingBinding;
import app.binding.ObservableImageTextBinding;
import app.binding.RecyclerListBinding;
import app.binding.SearchFieldDetailBinding;
import app.binding.SimpleLinearBinding;
import app.binding.SwitchRowBinding;
import app.binding.TextPairBinding;
import app.binding.TitleBarContentBinding;
import app.binding.ToolbarBinding;
import app.binding.ConstraintOnlyBinding;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout id does not belong to this mapper. The values need only be distinct and positive.
   */
  private static final int LAYOUT_DIALOGBOTTOMSHEET = 1;

  private static final int LAYOUT_DIALOGLOADINGPROGRESS = 2;

  private static final int LAYOUT_DIALOGUPDATEAPK = 3;

  private static final int LAYOUT_FRAGMENTWEB = 4;

  private static final int LAYOUT_ITEMAVATARTITLE = 5;

  private static final int LAYOUT_ITEMAVATARVALUE = 6;

  private static final int LAYOUT_ITEMCHOOSEMEDIA = 7;

  private static final int LAYOUT_ITEMCODETITLEEDIT = 8;

  private static final int LAYOUT_ITEMCONTENTEDIT = 9;

  private static final int LAYOUT_ITEMIMAGE = 10;

  private static final int LAYOUT_ITEMIMAGEPICKER = 11;

  private static final int LAYOUT_ITEMMEDIA = 12;

  private static final int LAYOUT_ITEMNINEGRID = 13;

  private static final int LAYOUT_ITEMSECTION = 14;

  private static final int LAYOUT_ITEMSECTIONTITLE = 15;

  private static final int LAYOUT_ITEMTEXTDIALOG = 16;

  private static final int LAYOUT_ITEMTITLEEDIT = 17;

  private static final int LAYOUT_ITEMTITLESWITCH = 18;

  private static final int LAYOUT_ITEMTITLEVALUE = 19;

  private static final int LAYOUT_LAYOUTNINEGRIDVIEW = 20;

  /**
   * Capacity 20 matches the twenty entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Keys are resource ids from LayoutIds. Adding a layout means adding a constant above, an
    // entry here, a switch case and a LayoutTagMap entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_bottom_sheet, LAYOUT_DIALOGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_loading_progress, LAYOUT_DIALOGLOADINGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_update_apk, LAYOUT_DIALOGUPDATEAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_avatar_title, LAYOUT_ITEMAVATARTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_avatar_value, LAYOUT_ITEMAVATARVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_choose_media, LAYOUT_ITEMCHOOSEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_code_title_edit, LAYOUT_ITEMCODETITLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_content_edit, LAYOUT_ITEMCONTENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_image_picker, LAYOUT_ITEMIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_nine_grid, LAYOUT_ITEMNINEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_section, LAYOUT_ITEMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_section_title, LAYOUT_ITEMSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_text_dialog, LAYOUT_ITEMTEXTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_title_edit, LAYOUT_ITEMTITLEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_title_switch, LAYOUT_ITEMTITLESWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_title_value, LAYOUT_ITEMTITLEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_nine_grid_view, LAYOUT_LAYOUTNINEGRIDVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two mappers. A fresh list and fresh mapper instances are made on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For LayoutIds.item_image the lookup gives 10 (LAYOUT_ITEMIMAGE). For an id not in the table
    // it gives 0, and the method returns null without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required before any case is tried: a known layout whose root view has no tag
      // fails with RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the lookup can produce, 1 through 20, has a case. Each case ends in return or
      // throw, so control never falls out of the switch for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBOTTOMSHEET: {
          // Each case accepts only the exact tag string with the _0 suffix, the same strings
          // LayoutTagMap holds. Any other tag value, including a non-String object, makes equals
          // false and throws IllegalArgumentException naming the layout.
          if("layout/dialog_bottom_sheet_0".equals(tag)) {
            return new DialogBottomSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGPROGRESS: {
          if("layout/dialog_loading_progress_0".equals(tag)) {
            return new LoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPK: {
          if("layout/dialog_update_apk_0".equals(tag)) {
            return new DialogUpdateApkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_apk is invalid. Received: " + tag);
        }
        // The constructed class is fixed per case: fragment_web yields TitleBarContentBinding, so
        // a caller casting the result to another binding type fails.
        case  LAYOUT_FRAGMENTWEB: {
          if("layout/fragment_web_0".equals(tag)) {
            return new TitleBarContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAVATARTITLE: {
          if("layout/item_avatar_title_0".equals(tag)) {
            return new ImageTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAVATARVALUE: {
          if("layout/item_avatar_value_0".equals(tag)) {
            return new ObservableImageTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar_value is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSEMEDIA: {
          if("layout/item_choose_media_0".equals(tag)) {
            return new RecyclerListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCODETITLEEDIT: {
          if("layout/item_code_title_edit_0".equals(tag)) {
            return new EditFieldBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_code_title_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTENTEDIT: {
          if("layout/item_content_edit_0".equals(tag)) {
            return new ItemContentEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_content_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if("layout/item_image_0".equals(tag)) {
            return new ImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEPICKER: {
          if("layout/item_image_picker_0".equals(tag)) {
            return new GridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIA: {
          if("layout/item_media_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNINEGRID: {
          if("layout/item_nine_grid_0".equals(tag)) {
            return new ItemNineGridBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_nine_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECTION: {
          if("layout/item_section_0".equals(tag)) {
            return new SimpleLinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECTIONTITLE: {
          if("layout/item_section_title_0".equals(tag)) {
            return new TextPairBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_section_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTDIALOG: {
          if("layout/item_text_dialog_0".equals(tag)) {
            return new ConstraintOnlyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_text_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEEDIT: {
          if("layout/item_title_edit_0".equals(tag)) {
            return new SearchFieldDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_title_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLESWITCH: {
          if("layout/item_title_switch_0".equals(tag)) {
            return new SwitchRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_title_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEVALUE: {
          if("layout/item_title_value_0".equals(tag)) {
            return new DetailFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_title_value is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNINEGRIDVIEW: {
          if("layout/layout_nine_grid_view_0".equals(tag)) {
            return new ListScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_nine_grid_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // In this multi-view overload, a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Unknown layout ids, whose lookup result is 0, also return null.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked: a known layout with an untagged first view throws.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // With a known layout and a tagged first view, the result is still null, because none of the
    // twenty layouts is handled in this overload.
    return null;
  }

  /**
   * The name of a binding variable id of this module (res.BR), or null for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first read of sKeys loads InnerBrLookup, whose static block stores the five names. Ids
    // that were never put give null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without loading LayoutTagMap.
    if(tag == null) {
      return 0;
    }
    // The null check guards the unboxing: an unknown tag yields 0 instead of a
    // NullPointerException.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose static block runs on the first read of tagToLayoutId, so the map is built
   * only once getLayoutId sees a non-null tag. Being abstract, it cannot be instantiated directly.
   */
  private static abstract class LayoutTagMap {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(20);

    static {
      // These tags must equal those checked in getDataBinder for the round trip to work. For
      // example, getLayoutId("layout/item_image_0") returns LayoutIds.item_image, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into case 10 and ImageBinding.
      tagToLayoutId.put("layout/dialog_bottom_sheet_0", LayoutIds.dialog_bottom_sheet);
      tagToLayoutId.put("layout/dialog_loading_progress_0", LayoutIds.dialog_loading_progress);
      tagToLayoutId.put("layout/dialog_update_apk_0", LayoutIds.dialog_update_apk);
      tagToLayoutId.put("layout/fragment_web_0", LayoutIds.fragment_web);
      tagToLayoutId.put("layout/item_avatar_title_0", LayoutIds.item_avatar_title);
      tagToLayoutId.put("layout/item_avatar_value_0", LayoutIds.item_avatar_value);
      tagToLayoutId.put("layout/item_choose_media_0", LayoutIds.item_choose_media);
      tagToLayoutId.put("layout/item_code_title_edit_0", LayoutIds.item_code_title_edit);
      tagToLayoutId.put("layout/item_content_edit_0", LayoutIds.item_content_edit);
      tagToLayoutId.put("layout/item_image_0", LayoutIds.item_image);
      tagToLayoutId.put("layout/item_image_picker_0", LayoutIds.item_image_picker);
      tagToLayoutId.put("layout/item_media_0", LayoutIds.item_media);
      tagToLayoutId.put("layout/item_nine_grid_0", LayoutIds.item_nine_grid);
      tagToLayoutId.put("layout/item_section_0", LayoutIds.item_section);
      tagToLayoutId.put("layout/item_section_title_0", LayoutIds.item_section_title);
      tagToLayoutId.put("layout/item_text_dialog_0", LayoutIds.item_text_dialog);
      tagToLayoutId.put("layout/item_title_edit_0", LayoutIds.item_title_edit);
      tagToLayoutId.put("layout/item_title_switch_0", LayoutIds.item_title_switch);
      tagToLayoutId.put("layout/item_title_value_0", LayoutIds.item_title_value);
      tagToLayoutId.put("layout/layout_nine_grid_view_0", LayoutIds.layout_nine_grid_view);
    }
  }

  /**
   * Uses the same lazy holder pattern: the five names are stored on the first call to
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Keys are binding-variable ids from res.BR, and the values are their names as plain
      // strings, so convertBrIdToString(res.BR.item) returns "item".
      sKeys.put(res.BR._all, "_all");
      sKeys.put(res.BR.item, "item");
      sKeys.put(res.BR.message, "message");
      sKeys.put(res.BR.model, "model");
      sKeys.put(res.BR.subtitle, "subtitle");
    }
  }
}
