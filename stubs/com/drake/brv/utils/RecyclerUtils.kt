// Replacement for BRV's RecyclerView extensions (com.drake.brv.utils, not served): layout managers, gap
// dividers and the BindingAdapter set up on a RecyclerView.
package com.drake.brv.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.DefaultDecoration

fun RecyclerView.linear(orientation: Int = RecyclerView.VERTICAL): RecyclerView = apply {
    layoutManager = LinearLayoutManager(context, orientation, false)
}

fun RecyclerView.grid(spanCount: Int = 1): RecyclerView = apply {
    layoutManager = GridLayoutManager(context, spanCount)
}

fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView = apply {
    addItemDecoration(DefaultDecoration().apply(block))
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView without BindingAdapter")

var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }
