package bindings;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.garberio.app.foundation.R;
import layouts.LayoutIds;

/**
 * Binding of the foundation update dialog, with no variables; every child view is located by id.
 */
public class DialogUpdateApkNewBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvVersion, 1);
        sViewsWithIds.put(R.id.tvChangeLog, 2);
        sViewsWithIds.put(R.id.rlProgressBar, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.tvProgress, 5);
        sViewsWithIds.put(R.id.btnUpdateNow, 6);
        sViewsWithIds.put(R.id.btnClose, 7);
    }

    public final TextView tvVersion;
    public final TextView tvChangeLog;
    public final RelativeLayout rlProgressBar;
    public final ProgressBar progressBar;
    public final TextView tvProgress;
    public final TextView btnUpdateNow;
    public final ImageView btnClose;

    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1;

    public DialogUpdateApkNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                null, sViewsWithIds));
    }

    private DialogUpdateApkNewBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvVersion = (TextView) bindings[1];
        this.tvChangeLog = (TextView) bindings[2];
        this.rlProgressBar = (RelativeLayout) bindings[3];
        this.progressBar = (ProgressBar) bindings[4];
        this.tvProgress = (TextView) bindings[5];
        this.btnUpdateNow = (TextView) bindings[6];
        this.btnClose = (ImageView) bindings[7];
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogUpdateApkNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.DIALOG_UPDATE_APK_NEW, root,
                attachToRoot, component);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
