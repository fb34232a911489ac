/*
 * Hosts the app's bottom-tab shell: a tab list from MainTabHelper becomes TabLayout tabs with
 * custom views, plus a matching page list for a ViewPager that cannot be swiped, so tab index and
 * page index stay aligned. Selecting a tab drives the pager, the shared current-tab index, the tab
 * styling and the page show and hide callbacks. EventBus messages, registered in registerEvents
 * and unregistered in onDestroy, switch tabs from elsewhere in the app. Companion flags record
 * whether events were registered and whether an instance is between onStart and onStop. The
 * binding must be set in initViewBinding before onStart, because it is lateinit.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.databinding.ActivityMainBinding
import com.dalritro.pipi.wallpaper.databinding.MainTabItemBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CipherUtil
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.AppManager
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.SceneSelection
import unnamed.SensorsEvents
import unnamed.TabItem
import unnamed.UserManager2
import unnamed.UserSessionManager
import unnamed.parseColor

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Pages in the same order as tabBeanList; initTabAndPages fills it and hands this same list to
     * the pager adapter through getFragments.
     */
    private val fragments = arrayListOf<Fragment>()
    private val popHelper = MainPopHelper(this)

    companion object {
        // State on the companion is shared by every MainActivity instance and outlives any single
        // instance within the process.
        private var initialized = false
        private var started = false

        /**
         * 当前选中的 tab 位置
         */
        private var currentTabIndex = 0

        /**
         * 是否是第一个 tab
         */
        fun isFirstTab() = getCurrentTabIndex() == 0

        /**
         * 当前选中的 tab 位置
         */
        fun setCurrentTab(index: Int) {
            currentTabIndex = index
        }

        // Callers can pass intentProvider to add extras or flags; by default a plain explicit
        // intent to this activity is started.
        fun start(context: Context, intentProvider: () -> Intent = { Intent(context, MainActivity::class.java) }) {
            context.startActivity(intentProvider())
        }

        fun isInitialized(): Boolean = initialized

        fun setInitialized(value: Boolean) { initialized = value }

        fun isStarted(): Boolean = started

        fun setStarted(value: Boolean) { started = value }

        fun getCurrentTabIndex(): Int = currentTabIndex
    }


    /**
     * Built once on first access; its order fixes the order of tabs and pages and every index used
     * below.
     */
    private val tabBeanList: ArrayList<TabItem> by lazy { MainTabHelper.getTabs() }


    /**
     * Sets icon, title and weight from the selected flag: the selected icon and bold when
     * selected, the normal icon and regular weight otherwise.
     */
    private fun updateTabItem(tabItem: TabItem, binding: MainTabItemBinding, selected: Boolean) {
        binding.icon.setImageResource(if (selected) tabItem.selectedIcon else tabItem.normalIcon)
        val title = binding.title
        title.text = tabItem.title
        title.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)

        // 登陆与未登陆使用不同的颜色
        if (UserSessionManager.isUserLoggedIn()) {
            title.setTextColor(ColorUtils.getColor(if (selected) R.color.nature_main_tab_text_color_selected else R.color.nature_main_tab_text_color_unselect))
        } else {
            title.setTextColor(if (selected) Color.WHITE else CipherUtil.decrypt("").parseColor())
        }
    }

    private fun resumeCurrentFragment() {
        // The companion index is shared across instances, so it may point past this instance's tab
        // list; the resulting IndexOutOfBoundsException is caught and only printed.
        try {
            // 启动的时候，恢复 tab 显示，否则可以显示的页面又被隐藏了
            tabBeanList[getCurrentTabIndex()].fragment?.resumeFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendVipStatus() {
        // 发送是否登录，是否会员，支付软件安装情况
        val isPayAppsInstalled = PayManager.isPayAppInstalled()
        // Only the pay-app install flag is computed here, and it picks one of two encrypted
        // constants; the other properties are fixed decrypted values.
        SensorsEvents.track(eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                        attributeName = CipherUtil.decrypt(""),
                        loginWay = CipherUtil.decrypt(""),
                        isVip = CipherUtil.decrypt(""),
                        vipTypeList = CipherUtil.decrypt(""),
                        isPayAppsInstalled = CipherUtil.decrypt(if (isPayAppsInstalled) "" else "")
                ))
    }

    private fun openMediaPicker() {
        // A picked item is forwarded to an ARouter route as a Parcelable extra; cancelling does
        // nothing.
        MediaPicker.pick(this@MainActivity, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                ARouter.getInstance().build(CipherUtil.decrypt(""))
                        .withParcelable(CipherUtil.decrypt(""), media)
                        .navigation()
            }

            override fun cancel() {
            }
        })
    }

    /**
     * Only BaseFragment pages get onPageShow; any other fragment is left untouched.
     */
    private fun Fragment.resumeFragment() {
        if (this is BaseFragment) {
            onPageShow()
        }
    }

    private fun initTabAndPages() {
        // The bar background follows login state: a theme colour when logged in, black otherwise.
        binding.tabLayout.setBackgroundColor(if (UserSessionManager.isUserLoggedIn()) ColorUtils.getColor(R.color
                .nature_main_tab_background) else Color.BLACK)

        // 构建 tabs
        var interceptIndex = -1
        // interceptIndex stays -1 unless a tab matches, and it is reassigned on each match, so the
        // last match wins. Example: tabs [home, hair-change placeholder, mine] give interceptIndex
        // 1.
        tabBeanList.forEachIndexed { index, tabBean ->
            // 处理相关的标题
            if (tabBean.fragment is HairChangePlaceholderFragment) {
                interceptIndex = index
            }
            if (UserSessionManager.isUserLoggedIn() && UserManager2.getUserId() == CipherUtil.decrypt("")
                    && tabBean.title == CipherUtil.decrypt("")) {
                interceptIndex = index
            }
            // 处理相关的内容
            val fragment = tabBean.fragment ?: Fragment()
            // A tab without a fragment gets an empty Fragment, so the page list keeps one entry
            // per tab and pager positions match tab positions.
            fragments.add(fragment)

            val tab = binding.tabLayout.newTab()
            val itemBinding = MainTabItemBinding.inflate(LayoutInflater.from(this))
            // Only index 0 is styled as selected here, matching the first tab that TabLayout
            // selects when tabs are added to an empty bar.
            updateTabItem(tabBean, itemBinding, index == 0)
            // The TabItem stored as the view tag is how the selection listener and onStart find
            // the item behind a tab.
            itemBinding.root.tag = tabBean
            tab.customView = itemBinding.root
            binding.tabLayout.addTab(tab)
        }

        // For interceptIndex the handler runs its own action and returns true; for other positions
        // it returns false. Logged-out users open HairChangeDetailAct, a logged-in user whose id
        // matches a decrypted value gets the media picker, and other logged-in users get no
        // action.
        binding.tabLayout.interceptTabClick = setInterceptTabClick@{ tabPosition ->
            if (tabPosition == interceptIndex) {
                if (!UserSessionManager.isUserLoggedIn()) {
                    HairChangeDetailAct.start(this, PageTag(CipherUtil.decrypt("")))
                } else if (UserManager2.getUserId() == CipherUtil.decrypt("")) {
                    openMediaPicker()
                }
                return@setInterceptTabClick true
            } else {
                return@setInterceptTabClick false
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                // Switches the page without a scroll animation, then records the position in the
                // shared index.
                viewPager.setCurrentItem(tab.position, false)
                setCurrentTab(tab.position)
                val tabBean = customView.tag as TabItem
                // tab 选中状态变化时，触发事件
                tabBean.fragment?.run {
                    if (this is BaseFragment) {
                        pauseFragment()
                    }
                    resumeFragment()
                }
                updateTabItem(tabBean, MainTabItemBinding.bind(customView), true)
                // Only HomeFragment and MineFragment receive onHiddenChanged: false when their tab
                // is selected, true when it is unselected.
                if (tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment) {
                    tabBean.fragment?.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView ?: return
                val tabBean = customView.tag as TabItem
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabBean
                        .normalIcon)
                updateTabItem(tabBean, MainTabItemBinding.bind(customView), false)
                if (tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment) {
                    tabBean.fragment?.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.viewPager.adapter = ViewPagerFragmentAdapter(this).setFragments(getFragments())
        // 关闭滑动效果，不需要
        binding.viewPager.isUserInputEnabled = false
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        binding.viewPager.offscreenPageLimit = 5
        // When the first tab's title equals a decrypted value, the second tab is selected at start
        // instead of the first.
        if (tabBeanList.first().title == CipherUtil.decrypt("")) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
        }
    }

    override fun onBackPressed() {
        // Back does not call super, so the activity is not finished here; the popup helper decides
        // what happens.
        popHelper.showPopups(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.logWithTag(CipherUtil.decrypt(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in registerEvents.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SceneSelection) {
        // 切到对应 fragment 所在的 tab，并且选中指定的场景
        val wallpaperIndex = tabBeanList.indexOfFirst { it.fragment?.let { f -> event.selectedFragmentName == f.javaClass.name } == true }
        if (wallpaperIndex >= 0) {
            // Selecting the tab goes through onTabSelected, which switches the pager and restyles
            // the tabs before the scene is applied.
            binding.tabLayout.getTabAt(wallpaperIndex)?.select()
            val mainFragment = tabBeanList[wallpaperIndex].fragment
            if (mainFragment is MainFragment) {
                mainFragment.selectScene(event.scene)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        started = true
        // On each start, the current page is shown again, tracking is re-sent, and a selected
        // HomeFragment is told it is visible.
        resumeCurrentFragment()
        sendVipStatus()
        val customView = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.customView
        val tabBean = customView?.tag as? TabItem
        if (tabBean?.fragment is HomeFragment) {
            (tabBean?.fragment as HomeFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        started = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The float view is requested every time the window regains focus.
            AppManager.showFloatView(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initViewBinding() {
        // binding is lateinit, so it must be set here before initTabAndPages or any other code
        // that reads it.
        binding = ActivityMainBinding.bind(findViewById(R.id.rootMain))
        initTabAndPages()
    }

    private fun selectDefaultTab() {
        val index = MainTabHelper.findCurrentTabIndex(tabBeanList)
        Tag.logWithTag(CipherUtil.decrypt("") + index)
        binding.tabLayout.getTabAt(index)?.select()
    }

    fun selectDefaultTabLater() {
        // 选中 MainFragment 所在的 tab
        binding.tabLayout.post {
            // Posted to the tab bar's queue so it runs later on the main thread; without a
            // MainFragment tab nothing happens, otherwise that tab is selected and the fragment is
            // reset to its first page.
            val index = tabBeanList.indexOfFirst { it.fragment is MainFragment }
            if (index < 0) {
                return@post
            }
            binding.tabLayout.getTabAt(index)?.select()
            (tabBeanList[index].fragment as? MainFragment)?.resetToFirstPage()
        }
    }

    fun getFragments(): MutableList<Fragment> = fragments

    /** 从桌面小组件打开时（intent 带素材 id），打开该素材的详情 */
    override fun initData() {
        val materialId = intent.getStringExtra(EffectsDetailAct.materialIdKey)
        // A missing or empty id means a normal launch, and nothing more happens.
        if (materialId.isNullOrEmpty()) return
        // HomeView is an empty implementation, so only the callback result is used; the material
        // opens as a one-item list at position 0 with an empty category in the video face-change
        // scene.
        HomePresenter(object : HomeView {}).executeMaterial(materialId) { material ->
            EffectsDetailAct.start(this, MaterialListBean(CategoryBean(), arrayListOf(material), 0),
                    EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        }
    }

    override fun registerEvents() {
        // initialized is set when events are registered, not in onCreate.
        initialized = true
        I2VHelper.init()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Closes every activity above MainActivity but keeps it, then posts a SceneSelection
        // naming MainFragment, which the handler above turns into a tab switch.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(SceneSelection(MainFragment::class.java.name))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        // Two tab positions are looked up by title; modelCode picks which one to select, and a
        // missing tab (-1) leaves the selection as it is.
        val indexSelectedTabForModelCate =
                tabBeanList.indexOfFirst { it.title == CipherUtil.decrypt("") }
        val navFun = tabBeanList.indexOfFirst { it.title == CipherUtil.decrypt("") }
        if (message.modelCode == CipherUtil.decrypt("")) {
            if (navFun != -1) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(navFun))
            }
        } else if (message.modelCode == CipherUtil.decrypt("") && indexSelectedTabForModelCate != -1) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(indexSelectedTabForModelCate))
        }
        // The category message is re-posted for every modelCode, whether or not a tab changed.
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.modelCode, message.categoryId))
    }
}
