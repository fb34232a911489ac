/*
 * Router-provided service that supplies the list of tabs for the nature module.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider

import java.util.ArrayList

import unnamed.TabItem

/**
 * 自然模块tab管理
 */
interface INatureTabHelper : IProvider {

    fun getTabs(): ArrayList<TabItem>
}
