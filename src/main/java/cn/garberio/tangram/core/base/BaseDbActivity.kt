/*
 * Base activity that inflates layoutId() through DataBinding, keeps the binding for subclasses and
 * makes the activity its lifecycle owner.
 */
package cn.garberio.tangram.core.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 带 DataBinding , 作用于单模块layout。
 */
abstract class BaseDbActivity<DB : ViewDataBinding> : BaseActivity() {

    private lateinit var _dataBinding: DB

    val dataBinding: DB
        get() = _dataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the flag is already in place while the base class runs its
        // own onCreate.
        useDataBinding(true)
        super.onCreate(savedInstanceState)
    }

    override fun initDataBinding() {
        super.initDataBinding()
        // Inflates layoutId() and installs it as content in one step; dataBinding throws until
        // this has run, since the lateinit field is unset.
        _dataBinding = DataBindingUtil.setContentView(this, layoutId())
        dataBinding.setLifecycleOwner(this)
    }

    /**
     * 初始化布局
     */
    abstract override fun initView(savedInstanceState: Bundle?)

    abstract override fun layoutId(): Int

    override fun createObserver() {
    }

}
