package cn.garberio.remote.keyboard;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityMainBinding;
import app.databinding.DialogAccessibilityPromptBinding;
import app.databinding.DialogAuxiliarySettingBinding;
import app.databinding.DialogFirstAgreementBinding;
import app.databinding.DialogGuideTestBinding;
import app.binding.DialogUpdateApkBinding;
import app.databinding.FragmentAboutUsBinding;
import app.databinding.GuideStepsBindingImpl;
import app.databinding.ListTitleBindingImpl;
import app.databinding.EditTitleBarBindingImpl;
import app.databinding.RootLayoutBindingImpl;
import app.databinding.FragmentMainBinding;
import app.databinding.FragmentWebCustomBinding;
import app.databinding.ItemAboutUsViewBinding;
import app.databinding.ItemBlankSpaceViewBinding;
import app.databinding.ItemListApplyViewBinding;
import app.databinding.ItemListCrossViewBinding;
import app.databinding.ItemListItemChooseViewBinding;
import app.databinding.ItemListItemClearViewBinding;
import app.databinding.ItemListDesBindingImpl;
import app.databinding.ItemListSwitchViewBindingImpl;
import app.databinding.ItemListBindingImpl;
import app.databinding.ItemListViewBindingImpl;
import app.databinding.ItemTextClearViewBindingImpl;
import app.databinding.ItemTextTitleViewBinding;
import app.databinding.PopupClearMenuViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids 1 to 26 select the switch case in getDataBinder. They must stay distinct and above
   * 0, because 0 is what the lookup returns for a layout not listed here.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DIALOGACCESSIBILITYPROMPT = 2;

  private static final int LAYOUT_DIALOGAUXILIARYSETTING = 3;

  private static final int LAYOUT_DIALOGFIRSTAGREEMENT = 4;

  private static final int LAYOUT_DIALOGGUIDETEST = 5;

  private static final int LAYOUT_DIALOGUPDATEAPK = 6;

  private static final int LAYOUT_FRAGMENTABOUTUS = 7;

  private static final int LAYOUT_FRAGMENTGUIDE = 8;

  private static final int LAYOUT_FRAGMENTHOME = 9;

  private static final int LAYOUT_FRAGMENTINPUTTEST = 10;

  private static final int LAYOUT_FRAGMENTLAUNCHER = 11;

  private static final int LAYOUT_FRAGMENTMAIN = 12;

  private static final int LAYOUT_FRAGMENTWEBCUSTOM = 13;

  private static final int LAYOUT_ITEMABOUTUSVIEW = 14;

  private static final int LAYOUT_ITEMBLANKSPACEVIEW = 15;

  private static final int LAYOUT_ITEMLISTAPPLYVIEW = 16;

  private static final int LAYOUT_ITEMLISTCROSSVIEW = 17;

  private static final int LAYOUT_ITEMLISTITEMCHOOSEVIEW = 18;

  private static final int LAYOUT_ITEMLISTITEMCLEARVIEW = 19;

  private static final int LAYOUT_ITEMLISTITEMDESVIEW = 20;

  private static final int LAYOUT_ITEMLISTITEMSWITCHVIEW = 21;

  private static final int LAYOUT_ITEMLISTITEMVIEW = 22;

  private static final int LAYOUT_ITEMLISTVIEW = 23;

  private static final int LAYOUT_ITEMTEXTCLEARVIEW = 24;

  private static final int LAYOUT_ITEMTEXTTITLEVIEW = 25;

  private static final int LAYOUT_POPUPCLEARMENUVIEW = 26;

  /**
   * The capacity of 26 matches the number of layouts put below. Adding a layout needs four things:
   * a new constant, an entry here, a switch case with its tag, and a TAG_TO_ID entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Keys are layout resource ids. Values are the local constants above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_accessibility_prompt, LAYOUT_DIALOGACCESSIBILITYPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auxiliary_setting, LAYOUT_DIALOGAUXILIARYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_first_agreement, LAYOUT_DIALOGFIRSTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_test, LAYOUT_DIALOGGUIDETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_apk, LAYOUT_DIALOGUPDATEAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide, LAYOUT_FRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_test, LAYOUT_FRAGMENTINPUTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launcher, LAYOUT_FRAGMENTLAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_custom, LAYOUT_FRAGMENTWEBCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_us_view, LAYOUT_ITEMABOUTUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blank_space_view, LAYOUT_ITEMBLANKSPACEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_apply_view, LAYOUT_ITEMLISTAPPLYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_cross_view, LAYOUT_ITEMLISTCROSSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_item_choose_view, LAYOUT_ITEMLISTITEMCHOOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_item_clear_view, LAYOUT_ITEMLISTITEMCLEARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_item_des_view, LAYOUT_ITEMLISTITEMDESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_item_switch_view, LAYOUT_ITEMLISTITEMSWITCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_item_view, LAYOUT_ITEMLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_view, LAYOUT_ITEMLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_clear_view, LAYOUT_ITEMTEXTCLEARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_title_view, LAYOUT_ITEMTEXTTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_clear_menu_view, LAYOUT_POPUPCLEARMENUVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The foundation mapper is listed here, so its dialog layout is not handled in this class. The
    // capacity of 4 matches the four entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.garberio.app.foundation.DataBinderMapperImpl());
    result.add(new cn.garberio.tangram.core.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: the fragment_main layout id maps to 12. The view's tag must then be
   * "layout/fragment_main_0", and the result is a FragmentMainBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids not in the table give 0 and fall through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to its layout, so it is rejected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag of its own layout. A view carrying another tag throws
      // rather than receiving a mismatched binding.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCESSIBILITYPROMPT: {
          if("layout/dialog_accessibility_prompt_0".equals(tag)) {
            return new DialogAccessibilityPromptBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_accessibility_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAUXILIARYSETTING: {
          if("layout/dialog_auxiliary_setting_0".equals(tag)) {
            return new DialogAuxiliarySettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_auxiliary_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRSTAGREEMENT: {
          if("layout/dialog_first_agreement_0".equals(tag)) {
            return new DialogFirstAgreementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDETEST: {
          if("layout/dialog_guide_test_0".equals(tag)) {
            return new DialogGuideTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_test is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPK: {
          if("layout/dialog_update_apk_0".equals(tag)) {
            return new DialogUpdateApkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_apk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTUS: {
          if("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        // fragment_guide is bound by GuideStepsBindingImpl. Unlike most cases here, the class name
        // does not follow the layout name.
        case  LAYOUT_FRAGMENTGUIDE: {
          if("layout/fragment_guide_0".equals(tag)) {
            return new GuideStepsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        // fragment_home is bound by ListTitleBindingImpl.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new ListTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // fragment_input_test is bound by EditTitleBarBindingImpl.
        case  LAYOUT_FRAGMENTINPUTTEST: {
          if("layout/fragment_input_test_0".equals(tag)) {
            return new EditTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_test is invalid. Received: " + tag);
        }
        // fragment_launcher is bound by RootLayoutBindingImpl.
        case  LAYOUT_FRAGMENTLAUNCHER: {
          if("layout/fragment_launcher_0".equals(tag)) {
            return new RootLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBCUSTOM: {
          if("layout/fragment_web_custom_0".equals(tag)) {
            return new FragmentWebCustomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUTUSVIEW: {
          if("layout/item_about_us_view_0".equals(tag)) {
            return new ItemAboutUsViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about_us_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLANKSPACEVIEW: {
          if("layout/item_blank_space_view_0".equals(tag)) {
            return new ItemBlankSpaceViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blank_space_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTAPPLYVIEW: {
          if("layout/item_list_apply_view_0".equals(tag)) {
            return new ItemListApplyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_apply_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTCROSSVIEW: {
          if("layout/item_list_cross_view_0".equals(tag)) {
            return new ItemListCrossViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_cross_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTITEMCHOOSEVIEW: {
          if("layout/item_list_item_choose_view_0".equals(tag)) {
            return new ItemListItemChooseViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_item_choose_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTITEMCLEARVIEW: {
          if("layout/item_list_item_clear_view_0".equals(tag)) {
            return new ItemListItemClearViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_item_clear_view is invalid. Received: " + tag);
        }
        // item_list_item_des_view is bound by ItemListDesBindingImpl.
        case  LAYOUT_ITEMLISTITEMDESVIEW: {
          if("layout/item_list_item_des_view_0".equals(tag)) {
            return new ItemListDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_item_des_view is invalid. Received: " + tag);
        }
        // item_list_item_switch_view is bound by ItemListSwitchViewBindingImpl.
        case  LAYOUT_ITEMLISTITEMSWITCHVIEW: {
          if("layout/item_list_item_switch_view_0".equals(tag)) {
            return new ItemListSwitchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_item_switch_view is invalid. Received: " + tag);
        }
        // item_list_item_view is bound by ItemListBindingImpl, while item_list_view below uses
        // ItemListViewBindingImpl. Their names make the two easy to swap.
        case  LAYOUT_ITEMLISTITEMVIEW: {
          if("layout/item_list_item_view_0".equals(tag)) {
            return new ItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIEW: {
          if("layout/item_list_view_0".equals(tag)) {
            return new ItemListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTCLEARVIEW: {
          if("layout/item_text_clear_view_0".equals(tag)) {
            return new ItemTextClearViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_clear_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTTITLEVIEW: {
          if("layout/item_text_title_view_0".equals(tag)) {
            return new ItemTextTitleViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCLEARMENUVIEW: {
          if("layout/popup_clear_menu_view_0".equals(tag)) {
            return new PopupClearMenuViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_clear_menu_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. No case follows the check, so this always returns
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The app's binding variables: 0 is _all and 2 is item, the list adapter's model id.
    switch (localId) {
      case 0: return "_all";
      case 2: return "item";
      default: return null;
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unregistered tags give 0, matching the lookup's not-found value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.TAG_TO_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutTagMap {

    static final HashMap<String, Integer> TAG_TO_ID;

    static {
      // Each tag must equal the string in its switch case exactly, "_0" suffix included, and maps
      // back to that layout's resource id.
      TAG_TO_ID = new HashMap<String, Integer>(26);
      TAG_TO_ID.put("layout/activity_main_0", R.layout.activity_main);
      TAG_TO_ID.put("layout/dialog_accessibility_prompt_0", R.layout.dialog_accessibility_prompt);
      TAG_TO_ID.put("layout/dialog_auxiliary_setting_0", R.layout.dialog_auxiliary_setting);
      TAG_TO_ID.put("layout/dialog_first_agreement_0", R.layout.dialog_first_agreement);
      TAG_TO_ID.put("layout/dialog_guide_test_0", R.layout.dialog_guide_test);
      TAG_TO_ID.put("layout/dialog_update_apk_0", R.layout.dialog_update_apk);
      TAG_TO_ID.put("layout/fragment_about_us_0", R.layout.fragment_about_us);
      TAG_TO_ID.put("layout/fragment_guide_0", R.layout.fragment_guide);
      TAG_TO_ID.put("layout/fragment_home_0", R.layout.fragment_home);
      TAG_TO_ID.put("layout/fragment_input_test_0", R.layout.fragment_input_test);
      TAG_TO_ID.put("layout/fragment_launcher_0", R.layout.fragment_launcher);
      TAG_TO_ID.put("layout/fragment_main_0", R.layout.fragment_main);
      TAG_TO_ID.put("layout/fragment_web_custom_0", R.layout.fragment_web_custom);
      TAG_TO_ID.put("layout/item_about_us_view_0", R.layout.item_about_us_view);
      TAG_TO_ID.put("layout/item_blank_space_view_0", R.layout.item_blank_space_view);
      TAG_TO_ID.put("layout/item_list_apply_view_0", R.layout.item_list_apply_view);
      TAG_TO_ID.put("layout/item_list_cross_view_0", R.layout.item_list_cross_view);
      TAG_TO_ID.put("layout/item_list_item_choose_view_0", R.layout.item_list_item_choose_view);
      TAG_TO_ID.put("layout/item_list_item_clear_view_0", R.layout.item_list_item_clear_view);
      TAG_TO_ID.put("layout/item_list_item_des_view_0", R.layout.item_list_item_des_view);
      TAG_TO_ID.put("layout/item_list_item_switch_view_0", R.layout.item_list_item_switch_view);
      TAG_TO_ID.put("layout/item_list_item_view_0", R.layout.item_list_item_view);
      TAG_TO_ID.put("layout/item_list_view_0", R.layout.item_list_view);
      TAG_TO_ID.put("layout/item_text_clear_view_0", R.layout.item_text_clear_view);
      TAG_TO_ID.put("layout/item_text_title_view_0", R.layout.item_text_title_view);
      TAG_TO_ID.put("layout/popup_clear_menu_view_0", R.layout.popup_clear_menu_view);
    }
  }
}
