/*
 * Groups helpers for the activity's navigation host, for an age-based purge of the app's image
 * folder under DCIM, and for stripping RecyclerView decorations. navigate delegates to navigateTo,
 * which looks up the NavController through findNavController and builds its options with
 * buildNavOptions. When the fragment has no activity the lookup yields null and the call does
 * nothing. The purge keeps its clock in AppCache.imageTime, shared across calls.
 */
package cn.garberio.remote.keyboard.extensions

import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.AppConstant
import com.blankj.utilcode.util.FileUtils
import java.io.File

object NavigationUtils {

/**
 * 清理过期的图片缓存
 */
fun clearExpiredImageCache() {
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    val file = File(path, AppConstant.SAFE_DIR_NAME)
    // Mode 0 never deletes, 1 keeps one hour, 2 one day, and any other value seven days. A zero
    // imageTime only starts the clock, so deletion waits for a later call. Example: with mode 1
    // and imageTime T, a call at T+3,600,001 ms deletes the folder and restarts the clock at the
    // current time.
    when (AppCache.clearMode) {
        0 -> {} // 不清理
        1 -> { // 1小时
            if (AppCache.imageTime != 0L) {
                if (System.currentTimeMillis() > AppCache.imageTime + 60 * 60 * 1000) {
                    FileUtils.delete(file.path)
                    AppCache.imageTime = System.currentTimeMillis()
                }
            } else {
                AppCache.imageTime = System.currentTimeMillis()
            }
        }
        2 -> { // 1天
            if (AppCache.imageTime != 0L) {
                if (System.currentTimeMillis() > AppCache.imageTime + 24 * 60 * 60 * 1000) {
                    FileUtils.delete(file.path)
                    AppCache.imageTime = System.currentTimeMillis()
                }
            } else {
                AppCache.imageTime = System.currentTimeMillis()
            }
        }
        else -> { // 7天
            if (AppCache.imageTime != 0L) {
                if (System.currentTimeMillis() > AppCache.imageTime + 7 * 24 * 60 * 60 * 1000) {
                    FileUtils.delete(file.path)
                    AppCache.imageTime = System.currentTimeMillis()
                }
            } else {
                AppCache.imageTime = System.currentTimeMillis()
            }
        }
    }
}

/**
 * 构建导航选项
 */
fun buildNavOptions(
    popUpToId: Int?,
    inclusive: Boolean?,
    isBottom: Boolean
): NavOptions {
    return navOptions {
        // isBottom picks vertical slide animations instead of horizontal ones.
        if (!isBottom) {
            anim {
                enter = R.anim.slide_in_right
                exit = R.anim.slide_out_left
                popEnter = R.anim.slide_in_left
                popExit = R.anim.slide_out_right
            }
        } else {
            anim {
                enter = R.anim.slide_in_bottom
                exit = R.anim.slide_out_top
                popEnter = R.anim.slide_in_top
                popExit = R.anim.slide_out_bottom
            }
        }
        // A null popUpToId returns from the builder here, keeping the animations but skipping any
        // back-stack pop; a null inclusive keeps the builder's default.
        popUpTo(popUpToId ?: return@navOptions) {
            if (inclusive != null) {
                this.inclusive = inclusive
            }
        }
    }
}

/**
 * 获取 Fragment 的 NavController
 */
fun findNavController(fragment: Fragment): NavController? {
    return fragment.activity?.let {
        Navigation.findNavController(it, R.id.nav_host_fragment_activity_main)
    }
}

/**
 * 判断当前 Fragment 是否可以返回
 */
fun canNavigateBack(fragment: Fragment): Boolean? {
    // Pops the top destination and returns whether a pop happened; returns null when the fragment
    // has no activity.
    return findNavController(fragment)?.popBackStack()
}

/**
 * 导航到目标界面（支持动画和导航栈操作）
 */
fun navigateTo(
    fragment: Fragment,
    id: Int,
    args: Bundle? = null,
    popUpToId: Int? = null,
    inclusive: Boolean? = null,
    navigateCommand: Boolean = false,
    isBottom: Boolean = false
) {
    findNavController(fragment)?.navigate(id, args, buildNavOptions(popUpToId, inclusive, isBottom))
}

/**
 * 简单导航方法（无弹出栈操作）
 */
fun navigate(
    fragment: Fragment,
    id: Int,
    args: Bundle? = null,
    navigateCommand: Boolean = false
) {
    navigateTo(
        fragment,
        id = id,
        args = args,
        popUpToId = null,
        inclusive = null,
        navigateCommand = navigateCommand,
        isBottom = false
    )
}

fun clearItemDecorations(recyclerView: RecyclerView){
    // Removing index 0 until the count reaches zero clears every decoration, however many were
    // added.
    while (recyclerView.itemDecorationCount>0){
        recyclerView.removeItemDecorationAt(0)
    }
}
}
