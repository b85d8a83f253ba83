/*
 * A popup attached to an anchor view that lists four clear-mode options and highlights the current
 * one, starting from AppCache.clearMode. Tapping the first row applies it at once. Any other row
 * first asks the top activity for read permissions, and is applied only if every one is granted.
 * Applying stores the row index, hands it to callback, rebinds all rows and dismisses the popup.
 * The popup never writes AppCache itself, so saving the choice is up to the callback.
 */
package cn.garberio.remote.keyboard.ui.popup

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.remote.keyboard.R
import cn.garberio.remote.keyboard.bean.ListSelectItem
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.PermissionConfig
import app.databinding.ItemTextClearViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lxj.xpopup.core.AttachPopupView
import common.resColor
import common.resString
import permissions.PermissionRequest
import views.visible

class PopupClearMenu(
    context: Context,
    var callback: (Int) -> Unit,
): AttachPopupView(context) {
    /**
     * Index of the highlighted row, in the range 0 to 3 to match the four models below.
     */
    private var selectIndex = 0

    override fun onCreate() {
        super.onCreate()
        selectIndex = AppCache.clearMode
        findViewById<RecyclerView>(R.id.rv).linear().setup {
            addType<ListSelectItem>(R.layout.item_text_clear_view)
            onBind {
                val textBinding = getBinding<ItemTextClearViewBinding>()
                // Every bind compares selectIndex with the row position, so updating selectIndex
                // and then calling notifyDataSetChanged is what moves the icon, background and
                // text colour to the new row.
                textBinding.iconView.visible(selectIndex == modelPosition)
                textBinding.container.setBackgroundResource(
                    if (selectIndex == modelPosition) R.color.bg_check_text_color else R.color.home_toggle_select_color
                )
                textBinding.titleView.setTextColor(resColor(
                    if (selectIndex == modelPosition) R.color.text_check_color else R.color.rv_text_color))
            }
            onClick(R.id.item_view) {
                // Row 0 is the first option, and it is applied without a permission request.
                if (modelPosition == 0) {
                    selectIndex = modelPosition
                    callback.invoke(selectIndex)
                    this@setup.notifyDataSetChanged()
                    dismiss()
                } else {
                    // Other modes need read permission before they can be applied
                    PermissionRequest.with(ActivityUtils.getTopActivity())
                        .permission(PermissionConfig.getReadPermissionArray(ActivityUtils.getTopActivity()))
                        .request { _, allGranted ->
                            if (allGranted) {
                                // Reached only when allGranted is true; if any permission is
                                // refused, nothing changes and the popup stays open.
                                selectIndex = modelPosition
                                callback.invoke(selectIndex)
                                this@setup.notifyDataSetChanged()
                                dismiss()
                            }
                        }
                }
            }
        }.models = listOf(
            ListSelectItem(resString(R.string.image_delete_off)),
            ListSelectItem(resString(R.string.image_delete_one_hour)),
            ListSelectItem(resString(R.string.image_delete_one_day)),
            ListSelectItem(resString(R.string.image_delete_one_week)),
        )
    }

    /**
     * The layout must contain a RecyclerView with id rv, which onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_clear_menu_view
    }
}
