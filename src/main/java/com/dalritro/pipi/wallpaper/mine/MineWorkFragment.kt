/*
 * Shows the user's works for one FunctionScene in a three-column grid and loads them page by page
 * through MineWorksPresenter. The presenter answers through the MineView callbacks showWorks,
 * onWorksDeleted and showState. The page counter is shared state: loadData requests the current
 * page, showWorks moves it forward only after a full page, and a finished delete resets it to 1
 * and reloads. Edit mode lives in the adapter. The delete button is disabled while a delete is
 * pending, and either onWorksDeleted or showState with code 200 enables it again.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.Callback3
import unnamed.CipherUtil
import unnamed.MineView
import unnamed.MineWorksPresenter
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SceneSelection
import unnamed.SensorsEvents
import unnamed.StringHolder

class MineWorkFragment : BaseFragment(), MineView {

    private val presenter by lazy { MineWorksPresenter(this) }
    private val adapter = MineWorkAdapter()
    /**
     * One-based page to request next; the value 1 also tells showWorks to replace the list instead
     * of appending to it.
     */
    private var page = 1
    private val pageSize = 12
    /**
     * Picks the work type that gets requested and the scene value attached to tracked events; it
     * stays UNKNOWN until setScene is called.
     */
    private var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * Keeps the fragment and the adapter on the same scene; call it before loadData so the request
     * uses the matching type.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.setScene(scene)
    }

    override fun getLayoutId(): Int = R.layout.fragment_mine_work

    override fun setupViews() {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rvWork).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    override fun onPageShow() {
        super.onPageShow()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                from = CipherUtil.decrypt(""),
                function = CipherUtil.decrypt(""),
                scene = SceneMapper.mapScene(scene)
            )
        )
    }

    override fun loadData() {
        super.loadData()
        // Only IMG_FACE_CHANGE asks for the face change type; every other scene, UNKNOWN included,
        // falls back to the default type.
        val type = when (scene) {
            FunctionScene.IMG_FACE_CHANGE -> StringHolder.WorkType.faceChangeType()
            else -> StringHolder.WorkType.defaultType()
        }
        presenter.loadWorks(type, page, pageSize)
    }

    override fun showWorks(data: List<MineWorkBeanWrapper>) {
        // The first page replaces the list and shows or hides the empty view, while later pages
        // are appended.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                if (data.isEmpty()) View.VISIBLE else View.GONE
            adapter.setList(data)
        } else {
            adapter.addData(data)
        }

        // A short page is taken as the last one. With pageSize 12, a reply of 12 items moves page
        // from 1 to 2 and keeps load more open, while a reply of 7 ends loading and leaves page
        // unchanged.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onWorksDeleted() {
        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true

        // Going back to the first page makes showWorks replace the list with fresh data instead of
        // appending it after the deleted items.
        page = 1
        loadData()
    }

    fun onLoadMore() {
        // Sets the adapter's preload distance to one page size.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    fun isEditMode(): Boolean {
        return adapter.isDeleteMode()
    }

    fun setEditMode(isEditMode: Boolean) {
        adapter.setDeleteMode(isEditMode)
        // The delete button is only shown while edit mode is on.
        requireView().findViewById<TextView>(R.id.tvDelete).visibility = if (isEditMode) View.VISIBLE else View.GONE
    }

    fun getSceneValue(): FunctionScene {
        return scene
    }

    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            goBackToHome(it)
        }
        // The 500 ms debounce stops rapid taps from opening several dialogs.
        ClickUtils.applySingleDebouncing(requireView().findViewById<TextView>(R.id.tvDelete), 500L) {
            showDeleteDialog(it)
        }

        // Each load-more trigger requests the current page, which showWorks has already moved
        // forward.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun showState(scene: Int) {
        // The callback can arrive after the view is gone, and requireView would then throw, so it
        // returns early.
        if (view == null) return
        ToastUtils.showShort(CipherUtil.decrypt(""))

        // 100 shows the empty state on the first page, 200 re-enables deleting
        when (scene) {
            100 -> {
                // The empty state only applies to the first page; on later pages the existing list
                // stays visible.
                if (page == 1) {
                    requireView().findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                        View.VISIBLE
                }
            }

            200 -> {
                requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }
        }

    }

    private fun showDeleteDialog(tvDelete: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                scene = SceneMapper.mapScene(scene)
            )
        )

        val selectedWorks = this.adapter.getSelectedWorks()
        // With nothing selected no dialog opens, though the tracking event above has already been
        // sent.
        if (selectedWorks.isEmpty()) return

        XPopup.Builder(requireContext()).asCustom(
            MineWorkDeleteDialog(requireContext(), PageTag(CipherUtil.decrypt("")), object : Callback3<Int> {
                override fun call(result: Int) {
                    // Only result 0 starts deletion; the button stays disabled until a presenter
                    // callback enables it again.
                    if (result == 0) {
                        requireView().findViewById<TextView>(R.id.tvDelete).isEnabled = false
                        presenter.deleteWorks(selectedWorks)
                    }
                }
            })
        ).show()
    }


    private fun goBackToHome(tvEmpty: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                scene = SceneMapper.mapScene(scene)
            )
        )

        // Posts the current scene, keyed by MainFragment's class name, then finishes the hosting
        // activity.
        EventBus.getDefault().post(SceneSelection(MainFragment::class.java.getName(), scene))
        requireActivity().finish()
    }
}
