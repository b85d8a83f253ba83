// Stand-in for the list adapter library BRV (com.drake.brv, not served): a RecyclerView adapter whose
// item layouts are picked by model class, inflated through DataBindingUtil and bound with
// setVariable(BRV.modelId, model); clicks are dispatched by view id.
package com.drake.brv

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.BRV

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> item layout, in registration order. */
    val typePool = LinkedHashMap<Class<*>, Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = HashMap<Int, Pair<BindingViewHolder.(Int) -> Unit, Boolean>>()

    /** Interval that onFastClick listeners ignore repeated clicks within, in milliseconds. */
    private val clickThrottle: Long = 500

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[(M::class as kotlin.reflect.KClass<*>).javaObjectType] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block to false
    }

    /** Like onClick, but a second click within [clickThrottle] ms is dropped. */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block to true
    }

    fun @receiver:IdRes Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(this, block = block)
    }

    fun getModel(position: Int): Any? = models?.getOrNull(position)

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = getModel(position) ?: throw NoSuchElementException("no model at position $position")
        val type = model.javaClass
        return typePool[type] ?: typePool.entries.firstOrNull { it.key.isAssignableFrom(type) }?.value
        ?: throw NoSuchPropertyException("please add item model type : addType<${type.name}>(R.layout.item)")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // null for a layout the data binding mappers do not know: it is then inflated as a plain view
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        val holder = BindingViewHolder(binding?.root ?: inflater.inflate(viewType, parent, false), binding)
        for ((id, listener) in clickListeners) {
            val view = holder.itemView.findViewById<View>(id) ?: continue
            var last: Long? = null
            view.setOnClickListener {
                if (listener.second) {
                    val now = SystemClock.elapsedRealtime()
                    if (last?.let { now - it < clickThrottle } == true) return@setOnClickListener
                    last = now
                }
                listener.first.invoke(holder, id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = getModel(position)
        holder.model = model
        holder.viewDataBinding?.let {
            it.setVariable(BRV.modelId, model)
            it.executePendingBindings()
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View, internal val viewDataBinding: ViewDataBinding?) : RecyclerView.ViewHolder(itemView) {

        internal var model: Any? = null

        /** Position of the model in [models]; the adapter has no headers, so it is the adapter position. */
        val modelPosition: Int get() = bindingAdapterPosition

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewDataBinding> getBinding(): B =
            (viewDataBinding ?: DataBindingUtil.getBinding(itemView) ?: DataBindingUtil.bind<B>(itemView)) as B

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M
    }

    private class NoSuchPropertyException(message: String) : RuntimeException(message)
}
