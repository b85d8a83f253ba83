package update

import androidx.fragment.app.Fragment
import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.app.foundation.ui.dialogs.NewUpdateApkFragmentDialog
import com.blankj.utilcode.util.AppUtils

object UpdateHelper {
    /** Shows the update dialog for [bean]. */
    fun showUpdateDialog(fragment: Fragment, bean: VersionBean) {
        NewUpdateApkFragmentDialog(bean).show(fragment.childFragmentManager, "UpdateApkDialog")
    }
}

object VersionUpdateHelper {
    /** Shows the update dialog only when the remote version is newer than this app's. */
    fun checkUpdate(fragment: Fragment, bean: VersionBean) {
        if ((bean.versionCode ?: 0) > AppUtils.getAppVersionCode()) {
            UpdateHelper.showUpdateDialog(fragment, bean)
        }
    }
}
