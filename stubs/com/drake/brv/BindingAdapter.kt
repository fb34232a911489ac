// Replacement for BRV's BindingAdapter (com.drake.brv, not served): a RecyclerView.Adapter over a list of models,
// one item layout per model class (addType), with onBind/onClick blocks run on each BindingViewHolder, and a toggle
// mode with per-position checked states.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Int>()
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickBlocks = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var checkedBlock: ((Int, Boolean, Boolean) -> Unit)? = null
    private var toggleBlock: ((Int, Boolean, Boolean) -> Unit)? = null
    private val checkedPositions = LinkedHashSet<Int>()

    var models: List<Any?>? = null
        set(value) {
            field = value
            checkedPositions.clear()
            notifyDataSetChanged()
        }

    var toggleMode = false
        private set

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickBlocks[i] = block
    }

    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickBlocks[this] = block
    }

    /** block(position, checked, allChecked) */
    fun onChecked(block: (Int, Boolean, Boolean) -> Unit) {
        checkedBlock = block
    }

    /** block(position, toggleMode, end) for every item when the mode changes */
    fun onToggle(block: (Int, Boolean, Boolean) -> Unit) {
        toggleBlock = block
    }

    fun toggle() {
        val mode = !toggleMode
        toggleMode = mode
        if (!mode) checkedPositions.clear()
        for (i in 0 until itemCount) toggleBlock?.invoke(i, mode, i == itemCount - 1)
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
        checkedBlock?.invoke(position, checked, checkedPositions.size == itemCount)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]!!
        // Here any registered class the model is an instance of matches, and the first one added
        // wins, and a model with no match throws NoSuchElementException. BRV looks up the model's
        // exact class (interface types aside) and throws its own exception that names the missing
        // addType.
        return typePool.entries.first { it.key.isInstance(model) }.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickBlocks) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) holder.block(id)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = models!![position]
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @PublishedApi
        internal var item: Any? = null
        val context: Context get() = itemView.context
        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        /** The item's view binding, made by the binding class's static bind(View). */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified B : ViewBinding> getBinding(): B =
            B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
    }
}
