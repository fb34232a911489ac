/*
 * Shows a full-screen VIP purchase popup with a looping background video, a horizontal product
 * list, a pay-type switch, agreement checks and an optional free-trial path. The companion show()
 * builds it and hands it to XPopup. onCreate binds the layout, derives the analytics page from the
 * scene and calls execute(). postData loads products, enables the pay types they cover and selects
 * ALI or else WX, which triggers onPayTypeChanged to pick a product and refresh its texts. A
 * successful payment sets viewState to GRANT_SUCCESS before dismissing, and onDestroy turns
 * viewState into exactly one callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogGrantVipFullBinding
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.PayFailScene
import com.dalritro.pipi.wallpaper.vip.PayManager
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.adapter.VipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.Executable
import unnamed.FreeTrialChecker
import unnamed.GrantCallback
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.PayListener
import unnamed.PayTask2
import unnamed.PayTypeHelper
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SdkInitializer
import unnamed.SensorsEvents
import unnamed.SuccessCallback
import unnamed.UserSessionManager
import unnamed.VipManager

/**
 * The constructor is private, so instances come only from show(); callback receives close() or
 * onGrantSuccess() from onDestroy depending on viewState.
 */
class GrantVipDialog private constructor(
    activity: Activity,
    var params: VipViewCommon.Params,
    private var callback: GrantCallback,
) : BaseFullScreenPopupView(activity), Executable {

    /**
     * Host used for the video player, the media picker and web pages, and as lifecycle owner when
     * it is a FragmentActivity.
     */
    var mActivity: Activity = activity

    /**
     * Passed into every PayTask2 and given its own success callback in initData; released in
     * onDestroy.
     */
    private val payViewHelper = PayViewHelper(activity)
    /**
     * Holds the WX/ALI selection; getCurrentScene feeds both the pay task and the payChannel
     * analytics property.
     */
    private val payTypeHelper = PayTypeHelper()

    /**
     * Holds the loaded products and selectedPosition, which the click, pay-type and purchase
     * handlers all read.
     */
    private var productAdapter = VipProductAdapter()

    /**
     * Starts as COMMON; only the two payment success callbacks switch it to GRANT_SUCCESS, and
     * onDestroy maps it to the callback.
     */
    private var viewState = VipViewCommon.ViewState.COMMON

    /**
     * Empty until onCreate maps the scene; execFreeTrial overwrites it, so every event tracked
     * afterwards carries the new value.
     */
    private var analyticsPage = ""

    // 背景视频资源
    private val bgVideoResId: Int
        get() = params.videoResId()

    /**
     * Plays the raw background resource from initView and a video file from showPlayerView and
     * onResumeVisible; released in onDestroy or releaseVideo.
     */
    private var videoPlayer = MyVideoPlayer(mActivity)

    /**
     * Assigned in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogGrantVipFullBinding

    /**
     * Kept as one field so the same instance added in execFreeTrial can later be removed in
     * onResumeVisible.
     */
    private val lifecycleObserver = LifecycleEventObserver { owner, event ->
        onLifecycleEvent(owner, event)
    }


    /**
     * The base popup inflates this layout into popupImplView, which onCreate binds.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_grant_vip_full
    }

    override fun onCreate() {
        // the base's create hooks (initView) use the binding
        binding = DialogGrantVipFullBinding.bind(popupImplView)
        super.onCreate()

        // FUNCTION_UNLOCK is split again by function scene; any scene not listed at either level
        // leaves the page as an empty string.
        analyticsPage = when (params.grantScene()) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> CipherUtil.decrypt("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> CipherUtil.decrypt("")
            VipViewCommon.GrantScene.HOME_ENTRY -> CipherUtil.decrypt("")
            VipViewCommon.GrantScene.MINE_ENTRY -> CipherUtil.decrypt("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> CipherUtil.decrypt("")

            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene()) {
                    FunctionScene.IMG_FACE_CHANGE -> CipherUtil.decrypt("")
                    FunctionScene.VIDEO_FACE_CHANGE -> CipherUtil.decrypt("")
                    FunctionScene.AGE_CHANGE_OLD -> CipherUtil.decrypt("")
                    FunctionScene.AGE_CHANGE_YOUNG -> CipherUtil.decrypt("")
                    FunctionScene.PORTRAIT_DRIVER -> CipherUtil.decrypt("")
                    FunctionScene.HAIR_CHANGE -> CipherUtil.decrypt("")
                    FunctionScene.IMG_TO_VIDEO -> CipherUtil.decrypt("")
                    FunctionScene.DUAL_FACE_IMG -> CipherUtil.decrypt("")
                    FunctionScene.VIP_MAKE_FREE_TRIAL -> CipherUtil.decrypt("")
                    FunctionScene.LAST_NAME_AVATAR -> CipherUtil.decrypt("")
                    else -> ""
                }
            }

            else -> ""
        }

        execute()
    }

    /**
     * VipManager is notified only after the base class has finished its own dismiss handling.
     */
    override fun onDismiss() {
        super.onDismiss()
        VipManager.notifyDismiss()
    }

    /**
     * Marks the popup as showing, records the shown date and tracks exposure with the
     * analyticsPage computed in onCreate.
     */
    override fun onShow() {
        super.onShow()
        VipManager.markShowing()
        VipManager.saveShownDate()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                execId = params.extra()?.execId ?: "",
                page = analyticsPage,
                sampleName = params.extra()?.extName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )
    }

    private var retainShown = false  // 挽留弹窗中点击关闭后置位，返回键不再拦截

    /**
     * Returns true when the key is consumed. The checks run in order: already dismissing or retain
     * closed, first launch, already VIP, retain dialog; only when all fail does the base decide.
     */
    override fun onBackPressed(): Boolean {
        // 防止弹窗关闭动画过程重复关闭弹窗
        if (isDismissing || retainShown) return true
        // 首次启动弹窗直接finish回到首页
        if (params.grantScene() == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            dismiss()
            // Closing the popup alone is not enough on first launch; both making activities are
            // finished by class so the user lands back on the home screen.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            ActivityUtils.finishActivity(MakingAct::class.java)
            return true
        }
        // 已是VIP，直接关闭弹窗
        if (FreeTrialChecker.isVip(context)) {
            dismiss()
            return true
        }
        // When the retain dialog is shown the popup stays open and the back key is consumed.
        if (tryShowRetainDialog()) {
            return true
        }
        // When this is false, onBackClick dismisses the popup itself.
        return super.onBackPressed()
    }

    override fun initView() {
        // Scale animation on the purchase button to draw attention.
        val animation = AnimationUtils.loadAnimation(mActivity, R.anim.scale_anim)
        findViewById<RelativeLayout>(R.id.rlGrantVip).startAnimation(animation)
        // The raw video resource is picked by params, so each scene can have its own background.
        videoPlayer.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), bgVideoResId)

        findViewById<RecyclerView>(R.id.vipList).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vipList).adapter = productAdapter
        // Leaves 8 dp before every item except the first; with three products the offsets are 0, 8
        // and 8 dp.
        findViewById<RecyclerView>(R.id.vipList).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // 除第一个商品外，左侧留出间距
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = DimenUtils.dp(8, context)
                }
            }
        })

        // The listener fires on every type change, including the programmatic selectPayType calls
        // in postData.
        payTypeHelper.bindPayViews(
            findViewById<LinearLayout>(R.id.llWxPay),
            findViewById<LinearLayout>(R.id.llAliPay),
            object : PayTypeHelper.OnPayTypeChangeListener {
                override fun onPayTypeChanged(type: PayType) {
                    // The adapter adjusts its selection for the new type first, so the lookup
                    // below reads the product chosen for that type.
                    productAdapter.selectByPayType(type)
                    when (type) {
                        PayType.WX -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_select)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_unselect)
                        }

                        PayType.ALI -> {
                            findViewById<ImageView>(R.id.imgPayWx).setImageResource(R.mipmap.ic_pay_type_unselect)
                            findViewById<ImageView>(R.id.imgPayAli).setImageResource(R.mipmap.ic_pay_type_select)
                        }

                        else -> Unit
                    }
                    // Any exception here, such as selectedPosition outside an empty data list, is
                    // printed and the texts keep their previous state.
                    try {
                        val position = productAdapter.selectedPosition
                        val bean = productAdapter.data[position]
                        updateProductInfo(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )

        // Decided once at view creation; onResumeVisible can later hide the button again after a
        // free trial.
        updateFreeTrialButton()
    }

    override fun initData() {
        // A zero delay still defers the swap from cover to player until the current init pass has
        // finished.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({
            showPlayerView()
        }, 0)

        // Covers success reported through the view helper the same way as the pay listener: mark
        // success, then dismiss.
        payViewHelper.callback = object : SuccessCallback {
            override fun onSuccess() {
                viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                dismiss()
            }
        }
    }

    /**
     * COMMON maps to close() and GRANT_SUCCESS to onGrantSuccess(); other states call neither.
     * Player and helper are released after the callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        when (viewState) {
            VipViewCommon.ViewState.COMMON -> callback.close()
            VipViewCommon.ViewState.GRANT_SUCCESS -> callback.onGrantSuccess()
            else -> Unit
        }
        videoPlayer.release()
        payViewHelper.release()
    }

    /**
     * Wires the back button, product clicks, purchase button and both agreement links.
     */
    override fun initEvent() {
        // 返回按钮点击事件
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }

        // 商品列表项点击事件
        productAdapter.setOnItemClickListener { adapter, view, position -> onProductItemClick(adapter, view, position) }

        // 购买按钮点击事件
        findViewById<RelativeLayout>(R.id.rlGrantVip).setOnClickListener { onGrantVipClick(it) }

        // 用户协议文本点击事件
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener { openUserAgreement(it) }

        // 自动续费协议文本点击事件
        findViewById<TextView>(R.id.tvAutoRenewAgreement).setOnClickListener { openAutoRenewAgreement(it) }
    }


    /**
     * Lets outside code stop the video before the popup is destroyed; onDestroy releases the
     * player again.
     */
    fun releaseVideo() {
        videoPlayer.release()
    }

    /**
     * Starts the image selection flow for the free-trial scene; onPicked runs only when a media
     * item is chosen, and cancelling does nothing.
     */
    private fun pickMedia(onPicked: (LocalMedia) -> Unit) {
        ImageSelectFlow.startSelect(
            mActivity,
            ImageSelectFlow.SelectRequest(
                FunctionScene.VIP_MAKE_FREE_TRIAL,
                PageTag(CipherUtil.decrypt("")),
            ),
            object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    onPicked(media)
                }

                override fun cancel() = Unit
            },
        )
    }

    /**
     * The popup is not dismissed; after a pick MakingAct starts on top, and the observer brings
     * the popup up to date when the host resumes.
     */
    private fun execFreeTrial(bean: MaterialBean) {
        analyticsPage = CipherUtil.decrypt("")
        pickMedia { media ->
            MakingAct.start(
                context,
                bean,
                media,
                FunctionScene.VIP_MAKE_FREE_TRIAL,
                BusinessScene.VIP_MAKE_FREE_TRIAL
            )
            // Hosts that are not a FragmentActivity have no lifecycle to observe, so no resume
            // refresh happens for them.
            if (mActivity !is FragmentActivity) return@pickMedia
            try {
                (mActivity as FragmentActivity).lifecycle.addObserver(lifecycleObserver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The URL is assembled from fixed pieces around the user's localized name and a query value,
     * then opened in a web page.
     */
    private fun openUserAgreement(view: View) {
        val queryValue = CipherUtil.decrypt("")
        SdkInitializer.openWebPage(
            mActivity,
            CipherUtil.decrypt("") + UserSessionManager.getLocalizedName() + CipherUtil.decrypt(
                ""
            ) + queryValue + CipherUtil.decrypt("")
        )
    }

    /**
     * Same assembly as the user agreement, but around the localized description.
     */
    private fun openAutoRenewAgreement(view: View) {
        val queryValue = CipherUtil.decrypt("")
        SdkInitializer.openWebPage(
            mActivity,
            CipherUtil.decrypt("") + UserSessionManager.getLocalizedDesc() + CipherUtil.decrypt(
                ""
            ) + queryValue + CipherUtil.decrypt("")
        )
    }

    /**
     * Tracks the click, then reuses onBackPressed so the on-screen button and the back key follow
     * the same rules.
     */
    private fun onBackClick(view: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                page = analyticsPage,
                sampleName = params.extra()?.extName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )

        if (!onBackPressed()) dismiss()
    }

    /**
     * Only ON_RESUME matters; posting to the root view runs the refresh after the resume pass has
     * laid out the views.
     */
    private fun onLifecycleEvent(
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> binding.root.post {
                onResumeVisible()
            }

            else -> Unit
        }
    }

    /**
     * Tracks the click and starts the free trial with the material captured when the button was
     * bound.
     */
    private fun onFreeTrialClick(bean: MaterialBean, view: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                page = analyticsPage,
                sampleName = params.extra()?.extName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )

        execFreeTrial(bean)
    }


    /**
     * selectedPosition is set even when out of range, but the info texts change only for a valid
     * index; notifyDataSetChanged redraws every item so the old selection loses its highlight.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        productAdapter.selectedPosition = position
        if (position < productAdapter.data.size) {
            val selectedProduct = productAdapter.data[position]
            updateProductInfo(selectedProduct)
        }
        // 更新列表项选中状态的视觉反馈
        productAdapter.notifyDataSetChanged()
    }

    /**
     * Unsigned products pay at once. Signed ones need cbAgree ticked; otherwise the confirm
     * dialog's callback ticks the box and then continues.
     */
    private fun checkAgreementThen(bean: VipProductBean, agreeCallback: () -> Unit) {
        if (!PayManager.isSignedProduct(bean)) {
            agreeCallback()
            return
        }

        if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
            agreeCallback()
        } else {
            MakeSureAgree4PayDialog.show(mActivity) {
                findViewById<CheckBox>(R.id.cbAgree).isChecked = true
                agreeCallback()
            }
        }
    }

    /**
     * The task carries the current pay scene, page, extras, helper and scene id. Success marks
     * GRANT_SUCCESS before dismiss so onDestroy calls onGrantSuccess.
     */
    private fun payProduct(bean: VipProductBean) {
        PayManager.pay(
            PayTask2(mActivity, bean, payTypeHelper.getCurrentScene()).apply {
                setPage(analyticsPage)
                setExtra(params.extra())
                setViewHelper(payViewHelper)
                setSceneId(SceneMapper.toSceneId(params.functionScene()))
                setPayListener(object : PayListener {
                    override fun onSuccess() {
                        viewState = VipViewCommon.ViewState.GRANT_SUCCESS
                        dismiss()
                    }

                    override fun onPayFailed(scene: PayFailScene) {

                    }
                })
            }
        )
    }

    /**
     * 显示视频播放器
     */
    private fun showPlayerView() {
        // 隐藏封面图片
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        // 显示视频播放器
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        // Plays a video file into the same player view that initView first filled with the raw
        // resource.
        videoPlayer.playVideoFile(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
    }

    /**
     * VIP购买按钮点击事件处理
     * 根据协议同意状态决定直接支付或显示协议确认对话框
     */
    private fun onGrantVipClick(view: View) {
        // 防止快速重复点击
        if (!DebouncingUtils.isValid(findViewById<RelativeLayout>(R.id.rlGrantVip), 1000)) return

        // With an empty list and selectedPosition 0, the index check fails, product is null and
        // the click ends before any tracking.
        val product = if (productAdapter.selectedPosition < productAdapter.data.size) {
            productAdapter.data[productAdapter.selectedPosition]
        } else null

        if (product == null) {
            return
        }

        // The click event also records the pay channel and the product's display name, empty when
        // that name is null.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                execId = params.extra()?.execId ?: "",
                page = analyticsPage,
                payChannel = payTypeHelper.getCurrentScene().des,
                sampleName = params.extra()?.extName ?: "",
                productName = product.showGoodsName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )

        // Payment starts only after the agreement rule for this product is met.
        checkAgreementThen(product) {
            payProduct(product)
        }
    }

    /**
     * Shows the product's extra description and toggles the auto-renew agreement views by whether
     * the product is a signed one.
     */
    private fun updateProductInfo(item: VipProductBean) {
        val goodsExtDoc = item.goodsExtDoc
        // 商品附加说明
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductDes).apply {
                visibility = View.VISIBLE
                text = goodsExtDoc
            }
        } else {
            // INVISIBLE keeps the text's space in the layout, so switching products does not shift
            // the views below.
            findViewById<TextView>(R.id.tvProductDes).visibility = View.INVISIBLE
        }

        // 显示/隐藏自动续费协议相关组件
        if (PayManager.isSignedProduct(item)) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvVipAgreementPre).text = CipherUtil.decrypt("")
            findViewById<TextView>(R.id.tvAutoRenewAgreement).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvVipAgreementPre).text = CipherUtil.decrypt("")
            // For unsigned products the checkbox and auto-renew link are removed from the layout
            // entirely.
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
            findViewById<TextView>(R.id.tvAutoRenewAgreement).visibility = View.GONE
        }
    }

    /**
     * Runs once the product list arrives; ALI wins when both types exist. If neither exists
     * nothing is selected and no product info is shown.
     */
    override fun postData() {
        PayManager.getProductList { data ->
            productAdapter.distributeProducts(data)
            payTypeHelper.setAvailability(
                productAdapter.hasWxProducts(),
                productAdapter.hasAliProducts()
            )
            when {
                productAdapter.hasAliProducts() -> {
                    payTypeHelper.selectPayType(PayType.ALI)
                }

                productAdapter.hasWxProducts() -> {
                    payTypeHelper.selectPayType(PayType.WX)
                }
            }
        }
    }

    /**
     * 免费体验按钮
     *
     * 免费体验未开启、首次启动场景或用户已是VIP时隐藏；
     * 否则在有可用素材时上报曝光并绑定点击事件。
     */
    private fun updateFreeTrialButton() {
        // The button is hidden when the feature is off, on first launch, or for VIP users.
        if (!FreeTrialChecker.isEnabled()) {
            binding.btnFreeTrial.visibility = View.GONE
            return
        }
        // 初次打开应用启动中的VIP须去除免费体验按钮
        if (params.grantScene() == VipViewCommon.GrantScene.FIRST_LAUNCH) {
            binding.btnFreeTrial.visibility = View.GONE
            return
        }
        // Without a current material the method returns early, leaving the button's visibility and
        // listener untouched.
        val material = FreeTrialChecker.currentMaterial() ?: return
        if (FreeTrialChecker.isVip(context)) {
            binding.btnFreeTrial.visibility = View.GONE
            return
        }
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                page = analyticsPage,
                sampleName = params.extra()?.extName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )

        // The material captured here is the one used on click, even if the current material
        // changes later.
        binding.btnFreeTrial.setOnClickListener { onFreeTrialClick(material, it) }
    }

    /**
     * 尝试展示免费体验挽留弹窗
     *
     * 仅当 currentMaterial 不为 null 且用户非 VIP 时展示。
     *
     * 首次启动（FIRST_LAUNCH）已在 onBackPressed 中提前返回，不会进入此方法。
     */
    private fun tryShowRetainDialog(): Boolean {
        // Returns true only when the retain dialog is shown; false lets onBackPressed fall through
        // to the base class.
        val material = FreeTrialChecker.currentMaterial() ?: return false
        if (FreeTrialChecker.isVip(context)) return false

        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                module = CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                userGender = UserSessionManager.getGender().code,
                page = SceneMapper.toSceneKey(params.functionScene()),
                sampleName = params.extra()?.extName ?: "",
                functionId = SceneMapper.toSceneId(params.functionScene())
            )
        )

        // 显示挽留弹窗：留下则走免费体验流程，关闭则关闭VIP弹窗
        FreeTrialRetainDialog.createDialog(context, material.thumbUrl ?: "", object : FreeTrialRetainDialog.RetainListener {
            override fun onRetain() {
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        module = CipherUtil.decrypt(""),
                        element = CipherUtil.decrypt(""),
                        action = CipherUtil.decrypt(""),
                        state = CipherUtil.decrypt(""),
                        userGender = UserSessionManager.getGender().code,
                        page = analyticsPage,
                        sampleName = params.extra()?.extName ?: "",
                        functionId = SceneMapper.toSceneId(params.functionScene())
                    )
                )

                // Staying starts the free-trial flow while the VIP popup stays open behind it.
                execFreeTrial(material)
            }

            override fun onClose() {
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        module = CipherUtil.decrypt(""),
                        element = CipherUtil.decrypt(""),
                        action = CipherUtil.decrypt(""),
                        state = CipherUtil.decrypt(""),
                        userGender = UserSessionManager.getGender().code,
                        page = analyticsPage,
                        sampleName = params.extra()?.extName ?: "",
                        functionId = SceneMapper.toSceneId(params.functionScene())
                    )
                )

                // Set before dismiss so back presses during the closing animation and afterwards
                // are swallowed.
                retainShown = true
                dismiss()
            }
        })
        return true
    }

    private fun onResumeVisible() {
        // Restarts the video after returning from MakingAct and hides the free-trial button if the
        // user became VIP meanwhile.
        videoPlayer.playVideoFile(context, findViewById<StyledPlayerView>(R.id.playerView))
        if (FreeTrialChecker.isVip(context)) {
            binding.btnFreeTrial.visibility = View.GONE
        }
        // Removing the observer makes this refresh run once per free-trial launch; a host that is
        // not a FragmentActivity throws ClassCastException here, which is caught and printed.
        try {
            (mActivity as FragmentActivity).lifecycle.removeObserver(lifecycleObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * @param activity         当前 Activity（用于构建 Dialog）
         * @param params           VIP 页构建参数
         * @param callback         VIP 结果回调
         */
        fun show(
            activity: Activity,
            params: VipViewCommon.Params,
            callback: GrantCallback,
        ) {
            // A new popup is built for every call and shown through XPopup as a custom view.
            val popup = GrantVipDialog(activity, params, callback)
            XPopup.Builder(activity).asCustom(popup).show()
        }
    }
}
