/*
 * Builds the bottom-navigation tab list for the main screen. A lazily created cached list starts
 * with the default tabs and can be replaced by server config through updateTabs. getTabs chooses a
 * tab set from login state and account type, and only the logged-out branch returns that cached
 * list. findCurrentTabIndex reads a one-shot tag from setPendingTag to pick the initial tab, so
 * the tag must be set before the tabs are shown.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.functions.video_face_change.ChangeFaceFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMainFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import unnamed.CipherUtil
import unnamed.ServiceLocator2
import unnamed.TabItem
import unnamed.UserManager2
import unnamed.UserSessionManager

/**
 * 主界面 Tab 数据构建器
 */
object MainTabHelper {

    /**
     * Holds a fragment class name to preselect. Empty means none, and findCurrentTabIndex clears
     * it once read.
     */
    private var pendingTag: String = ""

    fun setPendingTag(tag: String) {
        this.pendingTag = tag
    }

    /**
     * Seeded with the default tabs on first access, so a call to updateTabs first triggers this
     * seeding and then replaces the result.
     */
    private val tabList: MutableList<TabItem> by lazy {
        mutableListOf<TabItem>().apply {
            addAll(getDefaultTabs())
        }
    }

    /**
     * 更新tab数据
     */
    fun updateTabs(tabs: List<TabConfigBean>) {
        // An empty server list keeps the current tabs instead of leaving the bar with nothing.
        if (tabs.isEmpty()) {
            return
        }
        tabList.clear()
        // Each entry maps to exactly one tab, so an unknown type still takes a slot as a blank
        // TabItem.
        tabList.addAll(tabs.map { tab ->
            createTab(tab)
        })
    }

    /**
     * Matches on the fragment's class name, so when two tabs share a class (both face-change tabs
     * use ChangeFaceFragment), a tag for that class selects the first, index 0.
     */
    fun findCurrentTabIndex(items: List<TabItem>): Int {
        val defaultIndex = 0
        val tag = pendingTag
        // Cleared before matching so the tag applies to one lookup only, and later lookups fall
        // back to index 0.
        pendingTag = ""
        val index = items.indexOfFirst { item ->
            item.fragment?.javaClass?.name == tag
        }
        return if (index >= 0) {
            index
        } else {
            defaultIndex
        }
    }

    fun getTabs(): ArrayList<TabItem> {
        // Branches are tested in order. Logged-out users get the cached list, whether it holds
        // defaults or server tabs. Logged-in users get the two-tab set for one matching account
        // type, then the delegated tabs when UserManager2 reports a login, and otherwise
        // getDefaultTabs2.
        val result = if (!UserSessionManager.isUserLoggedIn()) {
            // 当用户登录信息不存在时返回默认tab
            tabList
        } else if (UserSessionManager.isUserLoggedIn() && UserManager2.getAccountType() == CipherUtil.decrypt("")) {
            arrayListOf(
                TabItem().apply {
                    title = CipherUtil.decrypt("")
                    fragment = NatureMainFragment()
                    selectedIcon = R.mipmap.ic_main_play_sel_nature
                    normalIcon = R.mipmap.ic_main_play_normal_nature
                },
                TabItem().apply {
                    title = CipherUtil.decrypt("")
                    fragment = NatureMineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel_nature
                    normalIcon = R.mipmap.ic_main_mine_normal_nature
                }
            )
        } else if (UserSessionManager.isUserLoggedIn() && UserManager2.isLoggedIn()) {
            getNatureTabs()
        } else if (UserSessionManager.isUserLoggedIn()) {
            getDefaultTabs2()
        } else {
            getDefaultTabs()
        }
        // The cached list and the built lists are ArrayLists and are returned as they are, so the
        // logged-out caller receives the cached instance itself. Other list types are copied.
        return when (result) {
            is ArrayList<TabItem> -> {
                result
            }

            else -> {
                ArrayList(result)
            }
        }

    }

    /**
     * 默认的 tab 列表
     */
    private fun getDefaultTabs(): List<TabItem> {
        // Every call creates new fragment instances for the four tabs: video face change, image
        // face change, hair style and mine.
        return arrayOf<TabItem?>(
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_face_chagne_sel
                normalIcon = R.mipmap.ic_main_face_chagne_normal
            },
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                normalIcon = R.mipmap.ic_main_img_face_chagne_normal
            },
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = HairChangePlaceholderFragment()
                selectedIcon = R.mipmap.ic_style_design
                normalIcon = R.mipmap.ic_style_design
            },
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = MineFragment()
                selectedIcon = R.mipmap.ic_main_mine_sel
                normalIcon = R.mipmap.ic_main_mine_normal
            }
        ).filterNotNull()
    }

    /**
     * 将服务端返回的tab数据转化为本地tab实体
     */
    private fun createTab(tab: TabConfigBean): TabItem {
        // Server types 0 to 3 map to the same four tabs as the defaults, but take the server's
        // title.
        return when (tab.type) {
            0 -> {
                // 获取视频换脸模块实例
                TabItem().apply {
                    title = tab.name
                    fragment = ChangeFaceFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_face_chagne_normal
                }
            }

            1 -> {
                // 获取图片换脸模块实例
                TabItem().apply {
                    title = tab.name
                    fragment = ChangeFaceFragment().setScene(FunctionScene.IMG_FACE_CHANGE)
                    selectedIcon = R.mipmap.ic_main_img_face_chagne_sel
                    normalIcon = R.mipmap.ic_main_img_face_chagne_normal
                }
            }

            2 -> {
                TabItem().apply {
                    title = tab.name
                    fragment = HairChangePlaceholderFragment()
                    selectedIcon = R.mipmap.ic_style_design
                    normalIcon = R.mipmap.ic_style_design
                }
            }

            3 -> {
                TabItem().apply {
                    title = tab.name
                    fragment = MineFragment()
                    selectedIcon = R.mipmap.ic_main_mine_sel
                    normalIcon = R.mipmap.ic_main_mine_normal
                }
            }

            else -> TabItem()
        }
    }

    private fun getNatureTabs(): ArrayList<TabItem> {
        // An empty list comes back when the locator has no nature tab helper.
        return ServiceLocator2.getNatureTabHelper()?.getTabs() ?: arrayListOf()
    }

    /**
     * 通过 ARouter 获取 Fragment，获取不到时返回空 Fragment
     */
    private fun createPlaceholderFragment(): Fragment {
        // If the route resolves to something that is not a Fragment, or to nothing, an empty
        // Fragment is used, so the tab always has content.
        val nav = ARouter.getInstance()
            .build(CipherUtil.decrypt(""))
            .navigation()
        return when (nav) {
            is Fragment -> nav
            else -> Fragment()
        }
    }

    /**
     * 导航item数据2
     */
    private fun getDefaultTabs2(): ArrayList<TabItem> {
        // This local list hides the cached one and is rebuilt on each call: home, placeholder, an
        // optional extra tab, then mine, giving three or four tabs.
        val tabList = arrayListOf<TabItem>()
        tabList.add(
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = NatureHomeFragment()
                selectedIcon = R.mipmap.ic_nature_home_sel
                normalIcon = R.mipmap.ic_nature_home_normal
            }
        )
        tabList.add(
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = createPlaceholderFragment()
                selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                normalIcon = R.mipmap.nature_icon_main_tab_mix_0
            }
        )

        // 特定账户类型时额外添加一个 tab
        val accountType = UserManager2.getAccountType()
        // Either of two account types adds the extra tab in third place, backed by an empty
        // Fragment.
        if (accountType == CipherUtil.decrypt("") || accountType == CipherUtil.decrypt("")) {
            tabList.add(
                TabItem().apply {
                    title = CipherUtil.decrypt("")
                    fragment = Fragment()
                    selectedIcon = R.mipmap.nature_icon_main_tab_mix_1
                    normalIcon = R.mipmap.nature_icon_main_tab_mix_0
                }
            )
        }

        tabList.add(
            TabItem().apply {
                title = CipherUtil.decrypt("")
                fragment = NatureMineFragment()
                selectedIcon = R.mipmap.ic_nature_mine_sel
                normalIcon = R.mipmap.ic_nature_mine_normal
            })
        return tabList
    }
}
