package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import java.util.ArrayList

import unnamed.ExecItem

@Keep
class VipProductBean (var type: Int = 0) : ExecItem {

    var checkStatus: Boolean = false

    override val itemType: Int
        get() = type

    /**
     * description:类型
     * type：1合集
     * type:2热门
     * type:3单品
     */

    /**
     * description:签约类型
     * 0-不允许免密签约
     * 1-允许免密签约
     *
     */
    var signType: Int = 0

    var discountAmount: DiscountBean? = null//优惠金额
    var discountList: ArrayList<VipRealBean>? = null//优惠券sku信息列表
    var payChannel: ArrayList<PayChannel>? = null //可用支付渠道列表
    var freeDay: Int = 0//免密支付开通会员后享受的免密天数
    var freeDayType: Int = 1 //1免密天数支持剩余补偿；0不支持剩余补偿
    var supperGood: Boolean = false//是否是超值大礼包 false不是，true是
    var isPay4Second: Boolean = false//答题返现按钮是否可点，false不可点，true可点
    var commodityAttention: String? = ""//开通会员注意事项
    var commodityProperty: String ?= ""//开通会员权益备注
    var showDoc: String ?= ""//展示文案
    var showGoodsName: String ?= ""//商品名称
    var showAmount: String ?= ""//商品金额字段
    var showGoodsId: String = ""//当前版本商品号
    var showDayAmount: String ?= ""//按月/季/年金额
    var showDayAmountStr: String ?= ""//按月/季/年商品描述
    var accountPrefix: String ?= ""//最终金额字段前缀
    var accountSuffix: String ?= ""//最终金额字段后缀
    var buttonDoc: String ?= ""//商品按钮文案
    var transferUnit: Int ?= 0//单价转换标识 0 给x元/月 1给x元/季 2给x元/年
    var originAmountDoc: String ?= ""//原金额文案
    var originAmount: String ?= ""//原金额
    var goodsExtDoc: String ?= ""//商品角标文案

    fun isAvgStyle() = transferUnit != null && transferUnit != 0


}
