package com.dalritro.pipi.wallpaper.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.noober.background.view.BLView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppCore
import unnamed.BoolFlag
import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.MineNavigator
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager
import java.util.Locale

class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            trackEvent("", extra = CipherUtil.decrypt(""))
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMinePictureListChange(se: BoolFlag) {
        requireView().findViewById<MinePictureListView>(R.id.minePicList).refresh()
        val add = se.add
        if (add && requireView().findViewById<MinePictureListView>(R.id.minePicList).isEditing()) {
            // 取消编辑状态
            toggleEditMode()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage){
        updateVipInfo()
    }

    override fun initData() {
        super.initData()
        //初始化MinePictureListView
        requireView().findViewById<MinePictureListView>(R.id.minePicList).setup(
                MinePictureListView.Config(
                        MinePictureListView.SceneMode.MINE,
                        FunctionScene.UNKNOWN
                )
        )

        //设置会员卡名称
        requireView().findViewById<TextView>(R.id.tv_vip_card_title).text =
                String.format(
                        Locale.CHINA,
                        CipherUtil.decrypt(""), AppUtils.getAppName()
                )
        //更新会员信息
        updateVipInfo()

        initMessageBadge()
    }

    override fun initListener() {
        super.initListener()

        requireView().findViewById<ConstraintLayout>(R.id.clMineWork).setOnClickListener { view -> onWorkClick(view) }
        requireView().findViewById<ConstraintLayout>(R.id.clMineStyle).setOnClickListener { view -> onStyleClick(view) }
        requireView().findViewById<ConstraintLayout>(R.id.clAbout).setOnClickListener { view -> onAboutClick(view) }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener { view -> onSettingClick(view) }
        //编辑入口
        requireView().findViewById<TextView>(R.id.tvMineEdit).setOnClickListener { view -> onEditClick(view) }
        //会员入口
        requireView().findViewById<ConstraintLayout>(R.id.clGrantVip).setOnClickListener { view -> onGrantVipClick(view) }

    }

    private fun onWorkClick(view: View) {
        trackEvent(CipherUtil.decrypt(""))
        context?.let {
            MineWorkAct.start(it)
        }
    }

    private fun onAboutClick(view: View) {
        trackEvent(CipherUtil.decrypt(""))
        context?.let {
            com.dalritro.pipi.wallpaper.mine.AboutAct.start(it)
        }

    }

    private fun onStyleClick(view: View) {
        trackEvent(CipherUtil.decrypt(""))
        context?.let {
            MineStyleAct.start(it)
        }
    }

    private fun onSettingClick(view: View) {
        //埋点
        trackEvent(CipherUtil.decrypt(""))
        val ctx = context ?: return
        MineNavigator.openSettings(ctx)
    }

    /**
     * 处理编辑按钮点击
     */
    private fun onEditClick(view: View) {
        if (!requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
            trackEvent(CipherUtil.decrypt(""))

        }
        toggleEditMode()
    }

    /** 切换编辑模式 */
    private fun toggleEditMode() {
        requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected = !requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected
        requireView().findViewById<TextView>(R.id.tvMineEdit).text = CipherUtil.decrypt(if (requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected) {
            ""
        } else {
            ""
        })

        requireView().findViewById<MinePictureListView>(R.id.minePicList).setEditMode(requireView().findViewById<TextView>(R.id.tvMineEdit).isSelected)
    }


    /**
     * 会员入口点击
     */
    private fun onGrantVipClick(view: View) {
        VipManager.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(VipViewCommon.GrantScene.MINE_ENTRY),
            object : GrantCallback {}
        )
    }

    /**
     * 更新会员信息
     */
    private fun updateVipInfo() {
        if (UserSessionManager.isVip()) {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = CipherUtil.decrypt("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text =
                UserSessionManager.loadUserInfo()?.vipDate ?: CipherUtil.decrypt("")
        } else {
            requireView().findViewById<TextView>(R.id.tvGrantVip).text = CipherUtil.decrypt("")
            requireView().findViewById<TextView>(R.id.tvVipDes).text = CipherUtil.decrypt("")
        }
    }

    /**
     * 设置消息红点展示，监听未读状态，并处理消息入口点击
     */
    private fun initMessageBadge() {
        AppCore.getStatsService()?.setOnUnreadChange { b ->
            updateMessageDot(b)
        }
        requireView().findViewById<ImageView>(R.id.ivMessage).setOnThrottleClickListener {
            AppCore.getStatsService()?.openMessages(requireContext())
        }
    }

    /** 更新消息红点展示 */
    private fun updateMessageDot(b: Boolean?) {
        requireView().findViewById<BLView>(R.id.viewHasMessage).visibility = if (b == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 页面事件
     */
    private fun trackEvent(
        action: String,
        module: String = CipherUtil.decrypt(""),
        extra: String = CipherUtil.decrypt("")
    ) = SensorsEvents.track(
        CipherUtil.decrypt(""),
        SensorsEvents.buildProperties(CipherUtil.decrypt(""), module, action, extra)
    )


}
