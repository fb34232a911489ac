/*
 * Shows the user's generated works in a three-page pager with a custom view for each tab: two
 * MineWorkFragment pages, one for each face-change scene, and a MineWorkI2VFragment page. Pages
 * are found by indexing `fragments` with the selected tab position, so the tab order and the list
 * order must stay the same. Selecting a tab restyles its custom view, sends an exposure event only
 * for the I2V page, and reloads data on a MineWorkFragment page. The edit button runs
 * updateEditMode for the I2V page, then switches edit mode on a MineWorkFragment page, showing the
 * cover and locking swipes together.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_mine_work.*
import unnamed.IntentUtil
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.CipherUtil
import unnamed.parseColor

class MineWorkAct : BaseActivity() {
    /**
     * Built lazily, so it is created the first time initViewPager touches it.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }
    /**
     * Tab titles by position. The tab configuration callback only builds a custom view for
     * positions below this list's size.
     */
    private val tabs by lazy { mutableListOf(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt("")) }

    /**
     * Filled by initFragments and handed to the adapter in initViewPager. The order gives the page
     * positions 0, 1 and 2.
     */
    private val fragments = mutableListOf<Fragment>()
    
    /**
     * 检查当前是否在图生视频 Tab
     */
    private fun isI2VTabSelected(): Boolean {
        val currentPosition = tabLayout.selectedTabPosition
        // Positions past the list, for example while the list is still empty, mean "not I2V"
        // rather than an index error.
        if (currentPosition >= fragments.size) return false
        return fragments[currentPosition] is MineWorkI2VFragment
    }
    
    /**
     * 上报页面曝光事件，每次进入页面或切换到图生视频Tab时都会触发上报
     */
    private fun reportPageExposure() {
        // Any exception from the tab lookup or the tracking calls is printed and swallowed, so a
        // reporting failure cannot break onStart or tab switching.
        try {
            // 只在图生视频Tab时上报
            if (!isI2VTabSelected()) {
                return
            }
            
            // Runs only after the guard above, so each call to this method sends at most one
            // event, and only while the I2V page is shown.
            val props = SensorsEvents.buildProperties(
                page = CipherUtil.decrypt(""),
                pageType = CipherUtil.decrypt(""),
                controlType = CipherUtil.decrypt(""),
                scene = CipherUtil.decrypt("")
            )
            
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = props
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 获取当前显示的 Fragment
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        // Any exception during the lookup is turned into a null result.
        try {
            val currentPosition = tabLayout.selectedTabPosition
            if (currentPosition >= fragments.size) return null
            val fragment = fragments[currentPosition]
            // Only pages that are MineWorkFragment instances are returned. Any other page type
            // yields null, and callers treat that as "nothing to do".
            return if (fragment is MineWorkFragment) {
                fragment
            } else {
                null
            }
        } catch (e: Exception) {
            return null
        }
    }

    override fun initViewPager() {
        super.initViewPager()
        adapter.setFragments(fragments)
        viewPager.adapter = adapter
        // With three pages, a limit of 2 on each side keeps every page alive from any position.
        // For example, from position 0 both pages 1 and 2 are within the limit.
        viewPager.offscreenPageLimit = 2 // 预加载2个页面
        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            if (position < tabs.size) {
                val view = LayoutInflater.from(this).inflate(R.layout.tab_item_mine_work, null)
                view?.let {
                    val data = tabs[position]
                    it.rootView.findViewById<TextView>(R.id.tvTabItem).text = data
                    it.tag = position
                    // Tab 0 is drawn as selected when it is created. The other tabs get the parsed
                    // unselected color and a hidden indicator, which is the same styling the
                    // selection listener applies.
                    if (position == 0) {
                        it.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(ContextCompat.getColor(this, R.color.white))
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    } else {
                        it.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(CipherUtil.decrypt("").parseColor())
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }
                tab.customView = view
            }
        }.attach()
    }

    override fun initFragments() {
        super.initFragments()
        // Position 0 is the video face-change scene and position 1 is the image face-change scene.
        // The I2V page added last sits at position 2.
        fragments.add(MineWorkFragment().apply {
            setScene(FunctionScene.VIDEO_FACE_CHANGE)
        })
        fragments.add(MineWorkFragment().apply {
            setScene(FunctionScene.IMG_FACE_CHANGE)
        })
        // 图生视频的 Fragment
        fragments.add(MineWorkI2VFragment())
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            val fragment = getCurrentFragment()
            // Falls back to UNKNOWN when there is no MineWorkFragment page, for example on the I2V
            // tab. UNKNOWN maps to a fixed scene string instead of going through SceneMapper.
            val scene = fragment?.getSceneValue() ?: FunctionScene.UNKNOWN
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    page = CipherUtil.decrypt(""),
                    pageType = CipherUtil.decrypt(""),
                    button = CipherUtil.decrypt(""),
                    controlType = CipherUtil.decrypt(""),
                    scene = if (scene == FunctionScene.UNKNOWN) CipherUtil.decrypt("") else SceneMapper.toName(scene)
                )
            )
            // The override below may also start MainActivity after the activity closes.
            onBackPressed()
        }
        
        // 点击蒙层时弹出提示
        vCover.setOnClickListener {
            // While the cover is visible it takes the taps meant for the views under it and shows
            // a toast instead.
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }

        tvEdit.setOnClickListener {
            // Runs before the page lookup, so the I2V page is handled there. On that page the
            // lookup returns null and the face-change toggle below is skipped.
            updateEditMode()
            val fragment = getCurrentFragment()
            if (fragment == null) return@setOnClickListener
            val scene = fragment.getSceneValue()
            // If the page is already in edit mode, this branch leaves it: it hides the cover,
            // allows swiping again and clears the page's edit flag. The else branch does the
            // reverse.
            if (fragment.isEditMode()) {
                SensorsEvents.track(
                    eventName = CipherUtil.decrypt(""),
                    properties = SensorsEvents.buildProperties(
                        page = CipherUtil.decrypt(""),
                        pageType = CipherUtil.decrypt(""),
                        button = CipherUtil.decrypt(""),
                        controlType = CipherUtil.decrypt(""),
                        scene = SceneMapper.toName(scene)
                    )
                )
                vCover.visibility = View.GONE
                // 编辑模式，允许ViewPager2滑动
                viewPager.isUserInputEnabled = true
                tvEdit.text = CipherUtil.decrypt("")
                fragment.setEditMode(false)
            } else {
                SensorsEvents.track(
                    eventName = CipherUtil.decrypt(""),
                    properties = SensorsEvents.buildProperties(
                        page = CipherUtil.decrypt(""),
                        pageType = CipherUtil.decrypt(""),
                        button = CipherUtil.decrypt(""),
                        controlType = CipherUtil.decrypt(""),
                        scene = SceneMapper.toName(scene)
                    )
                )
                vCover.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = false
                tvEdit.text = CipherUtil.decrypt("")
                fragment.setEditMode(true)
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 防御性检查：确保customView存在
                if (tab.customView == null) {
                    return
                }

                // 安全访问customView的子视图
                tab.customView?.let { customView ->
                    customView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    customView.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(this@MineWorkAct, R.color.white))
                }
                
                // 每次切换到图生视频Tab时都上报页面曝光事件
                reportPageExposure()
                
                val fragment = getCurrentFragment()
                if (fragment != null) {
                    // Reloads the page's data each time a face-change tab is selected, not only
                    // the first time.
                    fragment.loadData()
                }
            }

            // Restores the unselected styling: the indicator is hidden and the text gets the
            // parsed unselected color.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 防御性检查：确保customView存在
                if (tab.customView == null) {
                    return
                }

                tab.customView?.let { customView ->
                    customView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    customView.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(CipherUtil.decrypt("").parseColor())
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


    }

    /**
     * Acts only on the I2V page. If the page has items, the cover is hidden and swiping is
     * allowed. If it has none, the cover is shown and swiping is blocked. Each branch sends its
     * own event, and the list is reset in both cases.
     */
    private fun updateEditMode() {
        try {
            // 如果当前不在图生视频Tab，直接返回
            if (!isI2VTabSelected()) {
                return
            }
            
            // The cast uses the same position whose type isI2VTabSelected has just checked.
            val i2vFragment = fragments[tabLayout.selectedTabPosition] as MineWorkI2VFragment
            
            if (i2vFragment.hasItems()) {
                // 有数据时：隐藏蒙层，允许滑动
                vCover.visibility = View.GONE
                viewPager.isUserInputEnabled = true
                tvEdit.text = CipherUtil.decrypt("")

                SensorsEvents.track(
                    eventName = CipherUtil.decrypt(""),
                    properties = SensorsEvents.buildProperties(
                        page = CipherUtil.decrypt(""),
                        pageType = CipherUtil.decrypt(""),
                        button = CipherUtil.decrypt(""),
                        controlType = CipherUtil.decrypt(""),
                        scene = CipherUtil.decrypt("")
                    )
                )
            } else {
                // 无数据时：显示蒙层，禁止滑动
                vCover.visibility = View.VISIBLE
                viewPager.isUserInputEnabled = false
                tvEdit.text = CipherUtil.decrypt("")

                SensorsEvents.track(
                    eventName = CipherUtil.decrypt(""),
                    properties = SensorsEvents.buildProperties(
                        page = CipherUtil.decrypt(""),
                        pageType = CipherUtil.decrypt(""),
                        button = CipherUtil.decrypt(""),
                        controlType = CipherUtil.decrypt(""),
                        scene = CipherUtil.decrypt("")
                    )
                )
            }
            // Called after either branch, so the I2V list is reset however many items it has.
            i2vFragment.resetList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super has handled the back press. If the launching intent asks for it,
        // MainActivity is opened.
        if (IntentUtil.shouldReturnToMain(intent)) {
            MainActivity.start(this)
        }
    }
    
    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible again, so a face-change page reloads its
        // data and the I2V page reports exposure again.
        getCurrentFragment()?.loadData()
        // 如果当前是图生视频Tab，上报页面曝光事件
        reportPageExposure()
    }
    
    fun showEditButton() {
        // Nothing in this class hides the edit button again.
        tvEdit.visibility = View.VISIBLE
    }

    companion object {
        fun start(context: Context) {
            // Creates an intent with no extras, which is the intent shouldReturnToMain reads later
            // on back press.
            val intent = Intent(context, MineWorkAct::class.java)
            context.startActivity(intent)
        }
    }
}
