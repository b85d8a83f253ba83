/*
 * Shows a list of strings in a bottom dialog and reports the tapped row's position and string to
 * itemClickListener before dismissing; tapping subtitleText just dismisses.
 */
package cn.garberio.tangram.core.ui.dialog

import android.os.Bundle
import android.view.View
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import app.binding.ConstraintTextBinding
import app.binding.RecyclerTitleBinding
import views.clickNoRepeat
import res.LayoutIds
import res.ViewIds

class BottomSheetDialogFragment : BottomDialogFragment<RecyclerTitleBinding>() {

    /**
     * Read once in initViews, so it must be set before the views are created; later assignments do
     * not refresh the list.
     */
    var items: List<String>? = null

    var itemClickListener: ((adapterPosition: Int, item: Any?) -> Unit)? = null

    override fun layoutId(): Int {
        return LayoutIds.recyclerTitle
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        dataBinding.subtitleText.clickNoRepeat {
            dismiss()
        }

        dataBinding.bindingRecycler.linear().setup {
            addType<String>(LayoutIds.itemTextDialog)

            onBind {
                val binding = getBinding<ConstraintTextBinding>()

                binding.titleText.text = getModel<String>()
            }

            onClick(ViewIds.itemContent) {
                // bindingAdapterPosition is the row's index in items, and getModel() returns that
                // row's string.
                itemClickListener?.invoke(bindingAdapterPosition, getModel())
                dismiss()
            }

        }.models = items
    }

}
