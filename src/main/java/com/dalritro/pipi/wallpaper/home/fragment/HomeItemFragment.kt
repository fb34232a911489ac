/*
 * Shows one home tab as a paged two-column grid of materials, with ad placeholder rows spliced in
 * and an optional horizontal banner above the list. The with* builder methods set the category,
 * scene, banner flag and image URL before the fragment is shown. Each resume or pull-to-refresh
 * resets paging to page 1 and asks HomePresenter for data, which comes back through the HomeView
 * callbacks. Taps either go through handleRedirect (switch tabs over EventBus, open a subject
 * list, fetch one material, or start a special feature screen) or through openMaterial, which
 * packs the list for a detail screen; scrolling reports item exposures and list-bottom events via
 * SensorsEvents.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene.IMG_FACE_CHANGE
import com.brimelor.wallpaper.base.enum_class.FunctionScene.LAST_NAME_AVATAR
import com.brimelor.wallpaper.base.enum_class.FunctionScene.PORTRAIT_DRIVER
import com.brimelor.wallpaper.base.enum_class.FunctionScene.SUBJECT_LIST
import com.brimelor.wallpaper.base.enum_class.FunctionScene.UNKNOWN
import com.brimelor.wallpaper.base.enum_class.FunctionScene.VIDEO_FACE_CHANGE
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.functions.first_make_guide.FirstMakeGuide4VideoFaceChangeAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import org.greenrobot.eventbus.EventBus
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.AppManager
import unnamed.CipherUtil
import unnamed.ExecItem
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * Serves as the HomeView for its own presenter, so all loaded data lands in the callbacks below;
 * those that touch views first return when view is null, so a late response after the view is gone
 * does nothing.
 */
class HomeItemFragment : BaseFragment(), HomeView {

    /**
     * Lazy, so scene is read only on first access (onInitView); withScene must run before that, or
     * the adapter keeps the default VIDEO_FACE_CHANGE while loadPage uses the new scene.
     */
    private val adapter by lazy {
        EffectListAdapter(requireActivity(), scene)
    }
    private val presenter by lazy { HomePresenter(this) }

    private var category: CategoryBean? = null
    private var imageUrl: String? = null

    /**
     * One-based number of the next page to request; showHomeList advances it only after a full
     * page, and resetAndLoad puts it back to 1.
     */
    private var pageIndex = 1
    /**
     * Both the request size and the "more pages exist" threshold, and also the load-more preload
     * distance set in onVisible.
     */
    private val pageSize = 26
    /**
     * Keeps ad-insertion state across appended pages, so it must be reset whenever page 1 replaces
     * the list.
     */
    private val listHelper = ListDataHelper()
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        // Only type-0 material rows can be exposed; ad placeholders and non-material rows return
        // false, and a missing videoNo becomes an empty key.
        override fun getExposureItem(i: Int): Pair<Boolean, String?> {
            val at = adapter.getItemOrNull(i) as? MaterialBean ?: return Pair(false, null)
            return Pair(at.itemType == 0, at.videoNo.orEmpty())
        }

        // Called for each newly exposed row and reports that row's videoNo, name and faceType,
        // again skipping rows that are not materials.
        override fun onItemExposed(i: Int, data: String) {
            val at = adapter.getItemOrNull(i) as? MaterialBean ?: return
            reportEvent(
                elementName = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                videoNo = at.videoNo.orEmpty(),
                materialName = at.name.orEmpty(),
                faceType = at.faceType,
            )
        }

        // Bounds the exposure scan to the data list, so header rows are not counted.
        override fun getItemCount(): Int {
            return adapter.data.size
        }
    }
    private var scene = VIDEO_FACE_CHANGE

    /**
     * Turns an ad slot chosen by ListDataHelper into a placeholder row: FIXED_AD gives type 1,
     * N21_AD gives type 2, and any other slot type gives 0.
     */
    private fun createListItem(listAdData: ListDataHelper.ListAdType): ExecItem {
        return when (listAdData) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            else -> EmptyMultiItemBean(0)
        }
    }

    /**
     * Presenter callback for one loaded page; the page is page 1 or an append depending on
     * pageIndex at the time the response arrives.
     */
    override fun showHomeList(list: MutableList<ExecItem>) {
        view ?: return
        // Page 1 resets the ad helper, stops the refresh header and replaces all rows; later pages
        // append, with ads inserted using the helper's carried-over state.
        if (pageIndex == 1) {
            listHelper.reset()
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
            adapter.setList(listHelper.insertAds(list) { createListItem(it) })
        } else {
            adapter.addData(listHelper.insertAds(list) { createListItem(it) })
        }
        // A full page means more may follow: 26 items gives loadMoreComplete and pageIndex 1→2,
        // while 10 items gives loadMoreEnd and pageIndex stays. A last page of exactly 26 causes
        // one more request, which then ends the list.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
        // Rechecks exposures after the data changes, so rows that are visible without any
        // scrolling still get reported.
        exposureListener.scheduleRefresh(
            requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        )
    }

    /**
     * Returns this so the setup calls can be chained on a new instance.
     */
    fun withCategory(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    override fun getLayoutId() = R.layout.fragment_home_item_list

    override fun onInitView() {
        super.onInitView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
            .setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).apply {
            // Two-column grid; the scroll listener in initListener casts to GridLayoutManager and
            // depends on this.
            layoutManager = GridLayoutManager(this@HomeItemFragment.context, 2)
            adapter = this@HomeItemFragment.adapter
        }

    }

    /**
     * Reports a page view with the tab name, gender code, scene name and user state, then
     * schedules an exposure check if the list view exists.
     */
    override fun initData() {
        super.initData()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                page = CipherUtil.decrypt(""),
                pageState = CipherUtil.decrypt(""),
                action = CipherUtil.decrypt(""),
                tabName = category?.categoryName.orEmpty(),
                gender = UserSessionManager.getGender().code,
                scene = SceneMapper.getSceneName(scene),
                userState = CipherUtil.decrypt(if (UserSessionManager.getUserState() == 1) "" else "")
            )
        )
        view ?: return
        requireView().findViewById<RecyclerView>(R.id.listHomeTab)?.let {
            exposureListener.scheduleRefresh(it)
        }
    }

    /**
     * Reloads from page 1 on every resume, so coming back from a detail screen refreshes the list
     * and exposures.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        resetAndLoad()

    }

    /**
     * 重置列表数据并重新加载
     */
    private fun resetAndLoad() {
        // Forgets already-reported items so they are reported again after the reload.
        exposureListener.clearExposed()
        pageIndex = 1
        loadPage()
        // The banner is requested only when enabled, keyed by getSceneKey, which is empty for
        // scenes other than the two face-change ones.
        if (showBanner) {
            presenter.loadBanner(getSceneKey())
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Load-more fires once the user is within 26 rows of the end; setupBanner below returns
        // early after its first run.
        adapter.loadMoreModule.preLoadNumber = pageSize
        setupBanner()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetAndLoad()
        }

        // Only type-0 material rows react; a row with redirect info follows its first redirect
        // entry and skips both the click report and openMaterial.
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (item.itemType == 0) {
                item.redirectInfo?.firstOrNull()?.let { redirectInfo ->
                    handleRedirect(redirectInfo)
                    return@setOnItemClickListener
                }
                reportEvent(
                    elementName = CipherUtil.decrypt(""),
                    action = CipherUtil.decrypt(""),
                    videoNo = item.videoNo.orEmpty(),
                    materialName = item.name.orEmpty(),
                    faceType = item.faceType,
                )
                // Under SUBJECT_LIST the target scene comes from the material's modelCode, matched
                // against three decrypted codes with UNKNOWN otherwise, and only the tapped item
                // is passed on; every other scene uses this fragment's scene and the full list.
                val (targetScene, gotoEffectsDetail) = when (scene) {
                    SUBJECT_LIST -> {
                        when (item.modelCode) {
                            CipherUtil.decrypt("") -> {
                                VIDEO_FACE_CHANGE
                            }

                            CipherUtil.decrypt("") -> {
                                IMG_FACE_CHANGE
                            }

                            CipherUtil.decrypt("") -> {
                                LAST_NAME_AVATAR
                            }

                            else -> UNKNOWN
                        } to false
                    }

                    else -> this@HomeItemFragment.scene to true
                }
                openMaterial(item, targetScene, gotoEffectsDetail)
            }
        }
        // Loads the page at the current pageIndex, which showHomeList already advanced after the
        // previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPage()
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab)
            .addOnScrollListener(exposureListener)
        requireView().findViewById<RecyclerView>(R.id.listHomeTab)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // On each scroll stop, reports a scroll event, then checks whether the list
                    // bottom was reached with no more pages.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportEvent(
                            elementName = "",
                            action = CipherUtil.decrypt("")
                        )
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager
                        val gridLayoutManager = layoutManager as GridLayoutManager
                        val lastVisibleItemPosition =
                            gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // "Bottom" means the last completely visible position equals the layout
                        // manager's last position, which counts every adapter row, and load-more
                        // status is End.
                        if (lastVisibleItemPosition == gridLayoutManager.itemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            SensorsEvents.track(
                                CipherUtil.decrypt(""),
                                SensorsEvents.buildProperties(
                                    page = CipherUtil.decrypt(""),
                                    pageState = CipherUtil.decrypt(""),
                                    elementName = CipherUtil.decrypt(""),
                                    action = CipherUtil.decrypt(""),
                                    tabName = getCategory()?.categoryName.orEmpty(),
                                    gender = UserSessionManager.getGender().code,
                                    scene = SceneMapper.getSceneName(scene)
                                )
                            )
                        }
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * SUBJECT_LIST pages by imageUrl (empty when withImageUrl was not called); other scenes need a
     * category and silently load nothing without one. The final flag is true only for the video
     * and image face-change scenes.
     */
    private fun loadPage() {
        if (scene == SUBJECT_LIST) {
            presenter.loadSubjectList(imageUrl.orEmpty(), pageIndex, pageSize)
        } else {
            category ?: return
            presenter.loadCategory(
                category!!,
                pageIndex,
                pageSize,
                scene in listOf(VIDEO_FACE_CHANGE, IMG_FACE_CHANGE)
            )
        }
    }

    /**
     * Must be called before the adapter is first accessed, as noted at the adapter field.
     */
    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    private var showBanner = false
    /**
     * Non-null once setupBanner has installed the header, which is what keeps setupBanner from
     * running twice.
     */
    private var bannerList: RecyclerView? = null
    private var bannerAdapter: HomeBannerAdapter? = null

    fun withShowBanner(showBanner: Boolean): HomeItemFragment {
        this.showBanner = showBanner
        return this
    }

    fun withImageUrl(imageUrl: String): HomeItemFragment {
        this.imageUrl = imageUrl
        return this
    }

    /**
     * Inflates the banner header with the list's parent used only for layout params (not
     * attached), sets up a horizontal list with its own adapter, and adds it as the grid's first
     * header.
     */
    private fun setupBanner() {
        if (!showBanner || bannerList != null) return
        val rootView = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_home_header,
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).run {
                parent as? ViewGroup
            },
            false
        )
        bannerList = rootView.findViewById(R.id.rvTopBanner)
        bannerList!!.apply {
            layoutManager = LinearLayoutManager(this@HomeItemFragment.context, LinearLayoutManager.HORIZONTAL, false)
            bannerAdapter = HomeBannerAdapter()
            adapter = bannerAdapter
        }
        bannerAdapter!!.setOnItemClickListener { adapter, view, position ->
            onBannerClick(adapter, view, position)
        }
        this@HomeItemFragment.adapter.addHeaderView(rootView, 0)
    }

    /**
     * Ignores items that are not HomeBannerBean; a banner with no redirect info passes null, which
     * handleRedirect treats as no action.
     */
    private fun onBannerClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (adapter.getItem(position) as? HomeBannerBean)?.let { homeBannerBean ->
            handleRedirect(homeBannerBean.redirectInfo?.firstOrNull())
        }
    }

    /**
     * The banner row is hidden when banners are turned off or the list is null or empty, and shown
     * otherwise; in both cases the list is passed to the banner adapter.
     */
    override fun showBannerList(list: MutableList<HomeBannerBean>?) {
        if (showBanner && !list.isNullOrEmpty()) {
            bannerList?.visibility = View.VISIBLE
            bannerAdapter?.setList(list)
        } else {
            bannerList?.visibility = View.GONE
            bannerAdapter?.setList(list)
        }
    }

    /**
     * Ends the refresh spinner and marks load-more complete so it can fire again; pageIndex is
     * unchanged, so the same page is retried, and the error code is not used.
     */
    override fun onRequestError(code: Int) {
        view ?: return
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        adapter.loadMoreModule.loadMoreComplete()
    }

    fun setCategory(homeTab: CategoryBean?) {
        this.category = homeTab
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    /**
     * Defaults let callers pass only what differs; every event also carries the gender code and
     * the current scene name.
     */
    private fun reportEvent(
        elementName: String,
        pageState: String = CipherUtil.decrypt(""),
        action: String = CipherUtil.decrypt(""),
        videoNo: String = "",
        tabName: String = "",
        materialName: String = "",
        faceType: Int = -1
    ) {
        // Falls back to the current category name when no tab name is given
        val tab = if (tabName.isEmpty()) getCategory()?.categoryName ?: "" else tabName
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                page = CipherUtil.decrypt(""),
                pageState = pageState,
                elementName = elementName,
                action = action,
                tabName = tab,
                gender = UserSessionManager.getGender().code,
                videoNo = videoNo,
                scene = SceneMapper.getSceneName(scene),
                materialName = materialName,
                faceType = faceType
            )
        )
    }

    /**
     * Loads a Lottie composition from assets, choosing the asset path by gender; the image folder
     * is set before the composition so its images resolve, then it plays from the start and loops
     * forever (repeatCount -1).
     */
    private fun loadAnimation(animationView: LottieAnimationView) {
        val basePath = CipherUtil.decrypt("") +
                if (UserSessionManager.getGender() == GenderEnum.BOY) CipherUtil.decrypt("") else CipherUtil.decrypt("")
        val jsonPath = basePath + CipherUtil.decrypt("")
        val imageFolder = basePath + CipherUtil.decrypt("")
        LottieCompositionFactory.fromAsset(requireContext(), jsonPath).addListener { composition ->
            animationView.imageAssetsFolder = imageFolder
            animationView.setComposition(composition)
            animationView.repeatCount = -1
            animationView.progress = 0f
            animationView.playAnimation()
        }
    }

    /**
     * The material list is built first, so the tapped item's isClick flag is set and cleared even
     * when this returns early.
     */
    private fun openMaterial(
        material: MaterialBean,
        scene: FunctionScene,
        withFullList: Boolean = true
    ) {
        val materialList = buildMaterialList(material, withFullList)
        // This scene opens the avatar list screen and ignores the material itself.
        if (scene == LAST_NAME_AVATAR) {
            LastNameAvatarListActivity.start(requireContext())
            return
        }
        // Any scene other than image or video face change and portrait driver opens nothing, with
        // a toast only when the float view is enabled.
        if (scene != IMG_FACE_CHANGE && scene != VIDEO_FACE_CHANGE && scene != PORTRAIT_DRIVER) {
            if (AppManager.isFloatViewEnabled) {
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }
            return
        }
        // Can be reached from an asynchronous presenter callback, so a detached fragment simply
        // returns here.
        val context = context ?: return
        // Dual-face materials use their own detail screen; both screens receive the same list and
        // scene params.
        if (material.isDualFaceType()) {
            DualFaceDetailActivity.start(context, materialList, EffectsDetailAct.Params(scene))
        } else {
            EffectsDetailAct.start(context, materialList, EffectsDetailAct.Params(scene))
        }
    }

    /**
     * 以全部普通素材或仅当前素材组成列表，并定位当前素材的下标
     */
    private fun buildMaterialList(material: MaterialBean, withFullList: Boolean = true): MaterialListBean {
        // The flag temporarily marks the tapped item so indexOfFirst can find it, and is cleared
        // afterwards so later builds do not match it. Example: rows [A, ad, B with redirect, C],
        // tap C: list [A, C], index 1.
        material.isClick = true
        // Falls back to an empty CategoryBean when no category was set, as in SUBJECT_LIST.
        val categoryBean = category ?: CategoryBean()
        val list: ArrayList<MaterialBean> = if (withFullList) {
            ArrayList<MaterialBean>().apply {
                addAll(
                    adapter.data.filter {
                        it.itemType == 0 && it is MaterialBean && it.redirectInfo.isNullOrEmpty()
                    }.map { it as MaterialBean }
                )
            }
        } else {
            arrayListOf(material)
        }
        val index = list.indexOfFirst { it.isClick }
        material.isClick = false
        return MaterialListBean(categoryBean, list, index)
    }

    /**
     * Banner key per scene; only the two face-change scenes have one.
     */
    private fun getSceneKey(): String {
        return when (scene) {
            VIDEO_FACE_CHANGE -> CipherUtil.decrypt("")
            IMG_FACE_CHANGE -> CipherUtil.decrypt("")
            else -> ""
        }
    }

    /**
     * Dispatches on tapType: 1 switches tabs over EventBus, 2 opens a subject list, 3 fetches one
     * material and opens it, 4 starts a special feature. A null redirect or any other tapType does
     * nothing.
     */
    private fun handleRedirect(redirectInfo: RedirectInfo?) {
        when (redirectInfo?.tapType) {
            /**
             * 更改tab
             */
            1 -> {
                // The tab switch is posted only for two decrypted model codes; any other modelCode
                // is ignored.
                if (redirectInfo.modelCode in listOf(CipherUtil.decrypt(""), CipherUtil.decrypt(""))) {
                    EventBus.getDefault()
                        .post(ModelCateSwitchMessage(redirectInfo.modelCode, redirectInfo.categoryCode))
                }
            }
            2 -> {
                // A subject list needs a tapId; detailUrl is passed along as given.
                if (!redirectInfo.tapId.isNullOrEmpty()) {
                    EffectsSubjectListAct.start(
                        requireContext(),
                        redirectInfo.tapId,
                        redirectInfo.detailUrl
                    )
                }
            }
            3 -> {
                redirectInfo.materialId.run {
                    if (!this.isNullOrEmpty()) {
                        // The fetched material is opened alone (withFullList false), with its
                        // scene from modelCode and UNKNOWN for unmatched codes, which openMaterial
                        // then does not open.
                        presenter.executeMaterial(this) { material ->
                            openMaterial(
                                material,
                                when (material.modelCode) {
                                    CipherUtil.decrypt("") -> FunctionScene.VIDEO_FACE_CHANGE
                                    CipherUtil.decrypt("") -> FunctionScene.IMG_FACE_CHANGE
                                    else -> FunctionScene.UNKNOWN
                                },
                                false
                            )
                        }
                    }
                }
            }
            /**
             * 特殊功能
             */
            4 -> {
                // Each specialType starts one feature screen, some after an extra click report; a
                // specialType matching no branch does nothing.
                when (redirectInfo.specialType) {
                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        HairChangeDetailAct.start(requireContext(), PageTag(CipherUtil.decrypt("")))

                    }

                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        // Unlike tapType 1, this posts a fixed model and category code with no
                        // modelCode check.
                        EventBus.getDefault()
                            .post(ModelCateSwitchMessage(CipherUtil.decrypt(""), CipherUtil.decrypt("")))
                    }

                    CipherUtil.decrypt("") -> {
                        FirstMakeGuide4VideoFaceChangeAct.start(requireContext())
                    }

                    CipherUtil.decrypt("") -> {
                        AgeChangeDetailAct.launcher.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
                    }

                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        AgeChangeDetailAct.launcher.start(requireContext(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
                    }

                    CipherUtil.decrypt("") -> {
                        CartoonChangeDetailAct.launch(requireContext())
                    }

                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        PortraitDriverAct.start(requireContext())
                    }

                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        I2VListActivity.start(requireContext())
                    }

                    CipherUtil.decrypt("") -> {
                        reportEvent(
                            elementName = CipherUtil.decrypt(""),
                            action = CipherUtil.decrypt(""),
                            tabName = CipherUtil.decrypt("")
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
        }
    }

}
