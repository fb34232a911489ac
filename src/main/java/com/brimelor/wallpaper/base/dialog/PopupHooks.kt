/*
 * No-op hooks that popup classes override are grouped by phase, and the extension functions below
 * fire each group in a fixed order for create, show and dismiss. Only dismiss and post have to be
 * implemented; the dismiss aliases and postDelayDismiss all go through them.
 */
package com.brimelor.wallpaper.base.dialog

/**
 * 弹窗子类重写的钩子；三个弹窗基类在 XPopup 的生命周期里依次调用它们
 */
interface PopupHooks {
    fun initView() {}
    fun initViews() {}
    fun onInitViews() {}
    fun onInit() {}
    fun onPopupCreate() {}
    fun initData() {}
    fun initListeners() {}
    fun initClickListeners() {}
    fun bindListeners() {}
    fun bindClickListeners() {}
    fun setListeners() {}
    fun initEvents() {}
    fun initEvent() {}
    fun postData() {}

    fun onPopupShow() {}
    fun onShown() {}
    fun onPopupShown() {}
    fun onDialogShow() {}
    fun onDialogShown() {}

    fun onDialogDismiss() {}
    fun onDismissed() {}
    fun onPopupDismiss() {}

    /**
     * onDialogDetached belongs to none of the three call groups below.
     */
    fun onDialogDetached() {}

    fun dismiss()
    fun post(action: Runnable): Boolean

    fun dismissDialog() = dismiss()
    fun closeDialog() = dismiss()
    /**
     * Defers dismiss to a later pass through post instead of dismissing in the current call.
     */
    fun postDelayDismiss() {
        post { dismiss() }
    }
}

internal fun PopupHooks.callCreateHooks() {
    initView(); initViews(); onInitViews(); onInit(); onPopupCreate()
    initData()
    initListeners(); initClickListeners(); bindListeners(); bindClickListeners(); setListeners()
    initEvents(); initEvent()
    postData()
}

internal fun PopupHooks.callShowHooks() {
    onPopupShow(); onShown(); onPopupShown(); onDialogShow(); onDialogShown()
}

internal fun PopupHooks.callDismissHooks() {
    onDialogDismiss(); onDismissed(); onPopupDismiss()
}
