/*
 * Defines one item type for a provider-based multi-type adapter. Subclasses supply a view type, a
 * layout and a convert step that binds an item to a holder. The base class inflates that layout
 * and keeps the child view ids that should get click and long-click handling. The adapter is held
 * weakly and the context is set from outside, so both must be in place before any callback that
 * uses them runs.
 */
package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import com.chad.library.adapter.base.util.getItemView

abstract class BaseItemProvider<T> {

    /**
     * Weak so the provider does not keep its adapter alive; it stays null until setAdapter is
     * called.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null

    /**
     * Created on first access without locking, so it is meant for a single thread; duplicate ids
     * are kept.
     */
    private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Layout inflated by [onCreateViewHolder].
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    fun setAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = WeakReference(adapter)
    }

    /**
     * Null before setAdapter is called, or once the adapter has been garbage collected.
     */
    open fun getAdapter(): BaseProviderMultiAdapter<T>? = adapterRef?.get()

    fun addClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { id ->
            clickViewIds.add(id)
        }
    }

    fun addLongClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { id ->
            longClickViewIds.add(id)
        }
    }

    /**
     * Returns the stored list itself, so edits made by the caller change the registered ids.
     */
    fun getChildClickViewIds(): ArrayList<Int> = clickViewIds

    fun getChildLongClickViewIds(): ArrayList<Int> = longClickViewIds

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}

    abstract fun getItemViewType(): Int

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates getLayoutId into parent via getItemView; override this to build the holder
        // another way.
        return BaseViewHolder(parent.getItemView(getLayoutId()))
    }

    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
    }

    open fun onLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ): Boolean {
        // Returning false leaves the long click unconsumed.
        return false
    }

    open fun onItemChildClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ) {
    }

    open fun onItemChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int,
    ): Boolean {
        return false
    }
}
