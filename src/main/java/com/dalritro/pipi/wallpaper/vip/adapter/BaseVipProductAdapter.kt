/*
 * Splits VIP products into WX and ALI lists and shows one list at a time, tracking the highlighted
 * row in selectedPosition and the chosen goods id per channel. distributeProducts fills both lists
 * from server data, depending on which payment apps are installed. selectByPayType then swaps the
 * shown list and restores the row from wxGoodsId or aliGoodsId. selectAndNotify is a separate
 * path: it shows the full list, minus signed products for a logged-in user, and picks a default
 * row. Subclasses draw rows in convert by comparing each row with selectedPosition.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.CipherUtil
import unnamed.UserSessionManager

/**
 * 支付商品数据适配器
 * 根据支付类型显示对应的商品列表
 */
abstract class BaseVipProductAdapter(layoutResId: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {

    /**
     * 选中的商品索引
     */
    var selectedPosition = 0

    /**
     * 支付宝商品ID
     */
    var aliGoodsId: String = ""

    /**
     * 微信商品ID
     */
    var wxGoodsId: String = ""

    /**
     * 微信商品列表
     */
    private val wxProducts: MutableList<VipProductBean> by lazy {
        // distributeProducts only appends here and nothing shown clears these lists, so a second
        // call adds the products again.
        mutableListOf()
    }

    /**
     * 支付宝商品列表
     */
    private val aliProducts: MutableList<VipProductBean> by lazy {
        mutableListOf()
    }

    /**
     * 查找微信商品索引
     */
    private fun indexOfWx(products: ArrayList<VipProductBean>): Int {
        return indexOfChannel(products, PayType.WX)
    }

    /**
     * 查找支付宝商品索引
     */
    private fun indexOfAli(products: ArrayList<VipProductBean>): Int {
        return indexOfChannel(products, PayType.ALI)
    }

    /**
     * 根据渠道查找索引
     */
    private fun indexOfChannel(products: ArrayList<VipProductBean>, payType: PayType): Int {
        for ((index, product) in products.withIndex()) {
            // A null payChannel yields null, and null == true is false, so such products never
            // match.
            if (product.payChannel?.any { it.channelCode == payType.code } == true) {
                return index
            }
        }
        return -1
    }

    /**
     * 获取默认选中的商品索引
     * @param products 商品列表
     */
    private fun defaultIndex(products: ArrayList<VipProductBean>): Int {
        // Example with [A(WX), B(ALI), C(WX)] and nothing signed: with the pay app installed the
        // result is 1 (B); without it the result is 0 (A). An empty list gives 0 on every branch,
        // which is out of range.
        return if (PayManager.isPayAppInstalled()) {
            // 优先选择已签约的商品
            val signedIndex = indexOfAvailable(products)
            if (signedIndex != -1) {
                signedIndex
            } else {
                // 否则选择支付宝商品
                val aliIndex = indexOfAli(products)
                if (aliIndex != -1) {
                    aliIndex
                } else {
                    // 最后选择微信商品
                    val wxIndex = indexOfWx(products)
                    if (wxIndex != -1) wxIndex else 0
                }
            }
        } else {
            // 未安装支付应用，优先选择微信
            val wxIndex = indexOfWx(products)
            if (wxIndex != -1) wxIndex else 0
        }
    }

    /**
     * 查找可用的商品索引
     */
    private fun indexOfAvailable(products: ArrayList<VipProductBean>): Int {
        for ((index, product) in products.withIndex()) {
            if (PayManager.isSignedProduct(product)) {
                return index
            }
        }
        return -1
    }

    /**
     * 根据支付类型选择对应的商品
     */
    fun selectByPayType(payType: PayType) {
        when (payType) {
            PayType.WX -> {
                // An empty channel list clears the view but leaves selectedPosition and the saved
                // goods id unchanged.
                if (wxProducts.size == 0) {
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(wxGoodsId)) {
                    // 根据已保存的商品ID查找位置
                    val index = wxProducts.indexOfFirst { it.showGoodsId == wxGoodsId }
                    // A saved id no longer in the list falls back to row 0 but keeps the old
                    // wxGoodsId.
                    if (index >= 0) {
                        selectedPosition = index
                    } else {
                        selectedPosition = 0
                    }
                } else {
                    // 默认选择第一个商品
                    selectedPosition = 0
                    wxGoodsId = wxProducts[0].showGoodsId
                }
                // 如果当前数据为空，查找默认选中项
                if (data.isEmpty()) {
                    val index = wxProducts.indexOfFirst { it.checkStatus }
                    if (index >= 0) {
                        selectedPosition = index
                        wxGoodsId = wxProducts[index].showGoodsId
                    }
                }
                setList(wxProducts)
            }
            // Same steps as the WX branch, applied to aliProducts and aliGoodsId.
            PayType.ALI -> {
                if (aliProducts.size == 0) {
                    setList(null)
                    return
                }
                if (!TextUtils.isEmpty(aliGoodsId)) {
                    // 根据已保存的商品ID查找位置
                    val index = aliProducts.indexOfFirst { it.showGoodsId == aliGoodsId }
                    if (index >= 0) {
                        selectedPosition = index
                    } else {
                        selectedPosition = 0
                    }
                } else {
                    // 默认选择第一个商品
                    selectedPosition = 0
                    aliGoodsId = aliProducts[0].showGoodsId
                }
                // 如果当前数据为空，查找默认选中项
                if (data.isEmpty()) {
                    val index = aliProducts.indexOfFirst { it.checkStatus }
                    if (index >= 0) {
                        selectedPosition = index
                        aliGoodsId = aliProducts[index].showGoodsId
                    }
                }
                setList(aliProducts)
            }
            else -> {}
        }
    }

    /**
     * 判断是否有微信商品
     */
    fun hasWxProducts(): Boolean {
        return wxProducts.isNotEmpty()
    }

    /**
     * 判断是否有支付宝商品
     */
    fun hasAliProducts(): Boolean {
        return aliProducts.isNotEmpty()
    }

    /**
     * 分配商品列表
     * @param products 商品数据源
     */
    fun distributeProducts(products: ArrayList<VipProductBean>) {
        for (product in products) {
            // Both install checks are repeated for each product; every channel of that product
            // uses the same two results.
            val hasWx = AppUtils.isAppInstalled(CipherUtil.decrypt(""))
            val hasAli = AppUtils.isAppInstalled(CipherUtil.decrypt(""))

            val payChannels = product.payChannel ?: emptyList()

            for (channel in payChannels) {
                // Code 1 goes to wxProducts only if hasWx. Code 2 goes to aliProducts when hasAli
                // is true or hasWx is false, so with neither app installed code-2 products are
                // kept and code-1 products dropped. A product carrying both codes can land in both
                // lists.
                when (channel.channelCode) {
                    1 -> {
                        if (hasWx) {
                            wxProducts.add(product)
                        }
                    }
                    2 -> {
                        // 已安装支付宝或未安装微信时，才添加支付宝的vip数据
                        if (hasAli || !hasWx) {
                            aliProducts.add(product)
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择商品并刷新数据
     * @param products 商品数据源
     * @param callback 选择回调
     */
    fun selectAndNotify(products: ArrayList<VipProductBean>, callback: (VipProductBean) -> Unit) {
        // 只显示用户未开通的商品
        val filterData = if (UserSessionManager.isUserLoggedIn()) {
            val unSignedList = arrayListOf<VipProductBean>()
            for (p in products) {
                if (!PayManager.isSignedProduct(p)) {
                    unSignedList.add(p)
                }
            }
            // A logged-in user sees only unsigned products; otherwise the caller's list is shown
            // as it is.
            ArrayList(unSignedList)
        } else {
            products
        }

        // 设置默认选中项
        selectedPosition = defaultIndex(filterData)
        setList(filterData)

        // 触发选中回调
        if (selectedPosition in 0 until data.size) {
            callback.invoke(data[selectedPosition])
        }
    }
}
