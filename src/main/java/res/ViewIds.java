/*
 * Copies view ids from the generated R.id class into static constants, one per id, each under the
 * same name as the entry it reads. The values are taken once, when the class is first loaded.
 * Unlike LayoutIds, no constant here is an alias of another.
 */
package res;

/**
 * View ids of the tangram core layouts under the names the bindings and code use.
 */
public final class ViewIds {
    public static final int actionButton = R.id.actionButton;
    public static final int backButton = R.id.backButton;
    public static final int bindingRecycler = R.id.bindingRecycler;
    public static final int buttonDelete = R.id.buttonDelete;
    public static final int constraintTitle = R.id.constraintTitle;
    public static final int containerLayout = R.id.containerLayout;
    public static final int contentLayout = R.id.contentLayout;
    /**
     * counterText and countText read two different R.id entries, so they are separate views and
     * not interchangeable.
     */
    public static final int counterText = R.id.counterText;
    public static final int countText = R.id.countText;
    public static final int cover = R.id.cover;
    public static final int dividerView = R.id.dividerView;
    public static final int footerText = R.id.footerText;
    public static final int gridView = R.id.gridView;
    public static final int headerLayout = R.id.headerLayout;
    public static final int hintText = R.id.hintText;
    public static final int iconImage = R.id.iconImage;
    public static final int inputEdit = R.id.inputEdit;
    public static final int itemContent = R.id.itemContent;
    public static final int labelText = R.id.labelText;
    public static final int leftIcon = R.id.leftIcon;
    public static final int llAdd = R.id.llAdd;
    public static final int noteText = R.id.noteText;
    public static final int pairTitle = R.id.pairTitle;
    public static final int progressBar = R.id.progressBar;
    /**
     * recyclerList and recyclerView likewise come from two distinct R.id entries.
     */
    public static final int recyclerList = R.id.recyclerList;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * rightIcon and rightImage are two separate ids as well.
     */
    public static final int rightIcon = R.id.rightIcon;
    public static final int rightImage = R.id.rightImage;
    public static final int rootLayout = R.id.rootLayout;
    public static final int scrollView = R.id.scrollView;
    public static final int stateMessage = R.id.stateMessage;
    public static final int subtitleText = R.id.subtitleText;
    public static final int titleBar = R.id.titleBar;
    public static final int titleText = R.id.titleText;
    public static final int toolbarTitle = R.id.toolbarTitle;

    private ViewIds() {
    }
}
