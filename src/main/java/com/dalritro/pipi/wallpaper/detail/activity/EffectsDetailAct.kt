/*
 * start packs a material list and a scene into the intent. initView reads them back, publishes the
 * list in currentMaterialList, and picks the image adapter for IMG_FACE_CHANGE and the video
 * adapter for any other scene. Each time scrolling comes to rest, onPageSettled plays the current
 * video and records the page shown, and the first settle may open a usage guide. The lifecycle
 * callbacks pause, resume and release the video adapter, and onDestroy clears the shared list only
 * while it is still this screen's.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.lxj.xpopup.XPopup
import unnamed.UnlockAdapterCallback
import java.io.Serializable

/** The effect detail screen: the materials of a category paged one a screen (video previews, or images for image face swap). */
class EffectsDetailAct : BaseActivity() {
    /**
     * Serializable so it can travel as an intent extra. Its scene picks the adapter and is passed
     * on to unlock clicks.
     */
    class Params(val scene: FunctionScene) : Serializable

    companion object {
        const val materialIdKey = "materialId"
        private const val EXTRA_LIST = "materialList"
        private const val EXTRA_PARAMS = "params"

        /** The list the open detail screen shows; the making and result screens read its category. */
        @JvmStatic
        var currentMaterialList: MaterialListBean? = null

        @JvmStatic
        fun start(context: Context, list: MaterialListBean, params: Params) {
            context.startActivity(Intent(context, EffectsDetailAct::class.java).apply {
                putExtra(EXTRA_LIST, list)
                putExtra(EXTRA_PARAMS, params)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. An Activity context starts the screen in its own task
                // without it.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private lateinit var recyclerView: RecyclerView
    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null
    private var list: MaterialListBean? = null
    private var scene = FunctionScene.VIDEO_FACE_CHANGE
    private var guideChecked = false

    override fun getLayoutId(): Int = R.layout.activity_effects_detail

    override fun initView() {
        // Without a readable list extra, the screen finishes and initView returns before anything
        // else is set up.
        val list = intent.getSerializableExtra(EXTRA_LIST) as? MaterialListBean ?: return finish()
        // A missing or mistyped params extra falls back to the video face change scene.
        scene = (intent.getSerializableExtra(EXTRA_PARAMS) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        currentMaterialList = list
        this.list = list
        findViewById<android.view.View>(R.id.ivBack).setOnClickListener { onBackPressed() }
        recyclerView = findViewById(R.id.rvDetail)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // PagerSnapHelper snaps each fling so scrolling stops on a single item, which is what
        // makes one item read as one page.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            imgAdapter = ImgChangeFaceDetailAdapter(this).also {
                recyclerView.adapter = it
                it.setList(list.dataList)
            }
        } else {
            videoAdapter = EffectsDetailAdapter(this, scene).also {
                recyclerView.adapter = it
                it.setList(list.dataList)
            }
        }
        // Opens at the item held in list.pos rather than at the top.
        recyclerView.scrollToPosition(list.pos)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSettled()
            }
        })
        // scrollToPosition does not go through a scroll state change, so the idle listener above
        // would miss the first page. Posting runs onPageSettled once after layout.
        recyclerView.post { onPageSettled() }
    }

    private fun onPageSettled() {
        videoAdapter?.apply {
            playCurrent()
            onItemSelected()
            onPageShown()
        }
        imgAdapter?.recordShowTime()
        // guideChecked limits the guide attempt to the first settle, even when showGuide returns
        // without showing anything.
        if (!guideChecked) {
            guideChecked = true
            showGuide()
        }
    }

    /** The first detail screen shows how to use an effect; its button does what the page's button does. */
    private fun showGuide() {
        if (EffectsGuideDialog.isGuideShown()) return
        // Whichever adapter was created serves as the unlock callback. With neither adapter, no
        // guide appears.
        val adapter: UnlockAdapterCallback = videoAdapter ?: imgAdapter ?: return
        val bean = adapter.getCurrentMaterial() ?: return
        XPopup.Builder(this).asCustom(EffectsGuideDialog(this, bean, object : EffectsGuideDialog.SetCallback {
            // The guide's set button runs the same unlock path as the page, with this screen's
            // scene.
            override fun onSet(material: MaterialBean) = adapter.onUnlockClick(this@EffectsDetailAct, material, scene)
        })).show()
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pause()
        // Preview time is reported on every pause, right after playback is paused.
        videoAdapter?.reportPreviewDuration()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.release()
        // A newer detail screen may already have replaced the shared list. The identity check
        // leaves that list in place.
        if (currentMaterialList === list) currentMaterialList = null
    }
}
