/*
 * Fragment base that swaps the plain inflate of BaseFragment for a DataBinding inflate and ties
 * the binding to the view lifecycle. After the base setup runs, it gives the root a default white
 * background and a listener that consumes clicks.
 */
package cn.garberio.tangram.core.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 带 DataBinding , 作用于单模块layout。
 */
abstract class BaseDbFragment<DB : ViewDataBinding> : BaseFragment() {

    private lateinit var _dataBinding: DB

    val dataBinding: DB
        get() = _dataBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _dataBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // The view lifecycle owner is used, not the fragment, so bound observers stop when the
        // view is destroyed even while the fragment waits on the back stack.
        dataBinding.setLifecycleOwner(viewLifecycleOwner)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Super has already applied backgroundRes, so white is used only when that left no
        // background, for example when a subclass sets backgroundRes to 0.
        if (dataBinding.root.background == null) {
            dataBinding.root.setBackgroundColor(Color.WHITE)
        }
        // 空的点击监听，拦截点击，避免穿透到下层视图
        dataBinding.root.setOnClickListener { onRootClick(it) }
    }

    private fun onRootClick(view: View) {
    }
}
