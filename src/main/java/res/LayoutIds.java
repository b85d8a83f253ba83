package res;

/**
 * Layout ids of the tangram core module under the names its code uses. Several names stand for one
 * layout file (for example recyclerTitle and dialog_bottom_sheet), so they hold the same id.
 */
public final class LayoutIds {
    public static final int dialog_bottom_sheet = R.layout.dialog_bottom_sheet;
    public static final int dialog_loading_progress = R.layout.dialog_loading_progress;
    public static final int dialog_update_apk = R.layout.dialog_update_apk;
    public static final int fragment_web = R.layout.fragment_web;
    public static final int item_avatar_title = R.layout.item_avatar_title;
    public static final int item_avatar_value = R.layout.item_avatar_value;
    public static final int item_choose_media = R.layout.item_choose_media;
    public static final int item_code_title_edit = R.layout.item_code_title_edit;
    public static final int item_content_edit = R.layout.item_content_edit;
    public static final int item_image = R.layout.item_image;
    public static final int item_image_picker = R.layout.item_image_picker;
    public static final int item_media = R.layout.item_media;
    public static final int item_nine_grid = R.layout.item_nine_grid;
    public static final int item_section = R.layout.item_section;
    public static final int item_section_title = R.layout.item_section_title;
    public static final int item_text_dialog = R.layout.item_text_dialog;
    public static final int item_title_edit = R.layout.item_title_edit;
    public static final int item_title_switch = R.layout.item_title_switch;
    public static final int item_title_value = R.layout.item_title_value;
    public static final int layout_nine_grid_view = R.layout.layout_nine_grid_view;

    public static final int recyclerTitle = dialog_bottom_sheet;
    public static final int itemTextDialog = item_text_dialog;
    public static final int constraintText = item_text_dialog;
    public static final int progressText = dialog_loading_progress;
    public static final int mainPage = dialog_update_apk;
    public static final int fragmentWeb = fragment_web;
    /** The toolbar row layout (MainBindingBase has the toolbar's views). */
    public static final int main = item_media;

    /** State layouts (StateLayout and LoadSir callbacks). */
    public static final int layoutEmpty = R.layout.layout_empty;
    public static final int layoutError = R.layout.layout_error;
    public static final int layoutLoading = R.layout.layout_loading;

    private LayoutIds() {
    }
}
