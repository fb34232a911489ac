/*
 * Shows the user's works in a three-column grid that MineWorksPresenter loads page by page and
 * feeds back through the MineView callbacks. The page field is shared state: showWorks moves it
 * forward after a full page, and onWorksDeleted sets it back to 1 so the next request rebuilds the
 * list. An edit toggle switches the adapter into delete mode, and a confirmed delete passes the
 * selected works to the presenter.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.activity_mine_style.*
import org.greenrobot.eventbus.EventBus
import unnamed.Callback3
import unnamed.CipherUtil
import unnamed.MineView
import unnamed.MineWorksPresenter
import com.lxj.xpopup.XPopup
import unnamed.SceneSelection
import unnamed.SensorsEvents
import unnamed.showShort

class MineStyleAct : BaseActivity(), MineView {
    private val adapter = MineStyleAdapter()
    /**
     * Lazy, so the presenter is created on first use with this activity as its view.
     */
    private val minePresenter by lazy { MineWorksPresenter(this) }
    /**
     * 1-based number of the page the next requestData asks for.
     */
    private var page = 1
    private val pageSize = 12

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_style
    }

    override fun initView() {
        super.initView()
        tvTitle.text = CipherUtil.decrypt("")
        rvWork.layoutManager = GridLayoutManager(this, 3)
        rvWork.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // The load-more listener starts fetching when the user is within one page (12 items) of
        // the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        reportEvent("", pageName = CipherUtil.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener { onCloseClick(it) }
        tvEmpty.setOnClickListener { onEmptyClick(it) }
        tvEdit.setOnClickListener { toggleEditMode(it) }
        // The 500 ms debounce turns rapid taps into a single dialog.
        ClickUtils.applySingleDebouncing(tvDelete, 500L) { onDeleteClick(it) }
        adapter.loadMoreModule.setOnLoadMoreListener { retryRequest() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(CipherUtil.decrypt(""))
    }

    override fun showWorks(works: List<MineWorkBeanWrapper>) {
        // Only the first page replaces the list and sets the empty view and edit button; later
        // pages are appended.
        if (page == 1) {
            clEmpty.visibility = if (works.isEmpty()) View.VISIBLE else View.GONE
            tvEdit.visibility = if (works.isEmpty()) View.GONE else View.VISIBLE
            adapter.setList(works)
        } else {
            adapter.addData(works)
        }
        // A full page means more items may follow
        if (works.size >= pageSize) {
            // For example, 12 items on page 1 move page to 2 for the next load-more, while 7 items
            // end loading and leave page unchanged.
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onWorksDeleted() {
        tvDelete.isEnabled = true
        // Going back to page 1 makes showWorks replace the list instead of appending to it.
        page = 1
        requestData()
    }

    override fun showState(status: Int) {
        when (status) {
            // Status 100 shows the empty view only while nothing is loaded, so items already on
            // screen stay visible.
            100 -> if (page == 1) {
                clEmpty.visibility = View.VISIBLE
            }
            200 -> {
                // Re-enables the button that onDeleteClick disabled before its request.
                tvDelete.isEnabled = true
                CipherUtil.decrypt("").showShort(this)
            }
        }
    }

    override fun requestData() {
        super.requestData()
        minePresenter.loadWorks(CipherUtil.decrypt(""), page, pageSize)
    }

    private fun retryRequest() {
        requestData()
    }

    private fun onCloseClick(view: View?) {
        onBackPressed()
    }

    private fun onEmptyClick(view: View?) {
        reportEvent(CipherUtil.decrypt(""))
        EventBus.getDefault().post(SceneSelection(MainFragment::class.java.name))
        finish()
    }

    private fun toggleEditMode(view: View?) {
        if (adapter.isDeleteMode()) {
            reportEvent(CipherUtil.decrypt(""))
            tvEdit.text = CipherUtil.decrypt("")
            adapter.setDeleteMode(false)
            tvDelete.visibility = View.GONE
        } else {
            reportEvent(CipherUtil.decrypt(""))
            tvEdit.text = CipherUtil.decrypt("")
            adapter.setDeleteMode(true)
            tvDelete.visibility = View.VISIBLE
        }
    }

    private fun onDeleteClick(view: View?) {
        val list = adapter.getSelectedWorks()
        // With nothing selected, no dialog opens.
        if (list.isEmpty()) return
        // Only a callback value of 0 deletes. The button stays disabled until onWorksDeleted or
        // status 200 re-enables it.
        val delPopup = MineWorkDeleteDialog(this, PageTag(CipherUtil.decrypt("")), Callback3<Int> { value ->
            if (value == 0) {
                tvDelete.isEnabled = false
                minePresenter.deleteWorks(list)
            }
        })
        XPopup.Builder(this).asCustom(delPopup).show()
    }

    /**
     * Default values for action and pageName let most callers pass only the source.
     */
    private fun reportEvent(
        source: String,
        action: String = CipherUtil.decrypt(""),
        pageName: String = CipherUtil.decrypt("")
    ) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), action, source, pageName
            )
        )
    }
}
