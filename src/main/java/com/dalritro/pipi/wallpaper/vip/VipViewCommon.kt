/*
 * Holds what a VIP page is opened with (the scene that opened it, the function it belongs to and
 * the order item to unlock) and the states it can close in.
 */
package com.dalritro.pipi.wallpaper.vip

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.OrderInfo

/**
 * VIP 页的公共参数：打开场景、所属功能与待解锁的素材
 */
object VipViewCommon {

    /** VIP 页的打开场景 */
    enum class GrantScene {
        UNKNOWN, FIRST_LAUNCH, OTHER_LAUNCH, HOME_ENTRY, MINE_ENTRY, PORTRAIT_DRIVER_ENTRY, FUNCTION_UNLOCK
    }

    /** VIP 页关闭时的状态 */
    enum class ViewState {
        COMMON, GRANT_SUCCESS
    }

    class Params(
        private val grantScene: GrantScene = GrantScene.UNKNOWN,
        private val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        private val extra: OrderInfo? = null,
    ) {
        fun grantScene(): GrantScene = grantScene

        fun functionScene(): FunctionScene = functionScene

        fun extra(): OrderInfo? = extra

        /**
         * Null when extra is null or is not a BaseBean.
         */
        fun baseBean(): BaseBean? = extra as? BaseBean

        /** The VIP page's background video (a raw resource). */
        fun videoResId(): Int = R.raw.vip_bg_video
    }
}
