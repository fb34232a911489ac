/*
 * Hosts a HomeFragment for one function scene inside flContainer and shows a VIP badge that opens
 * the VIP dialog when tapped and hides while the user is a VIP. The scene must be set through
 * setScene before initViews runs, because that step picks the title image and hands the scene to
 * the child fragment. The fragment registers with the default EventBus in registerBus and
 * unregisters in onDestroy, so each DevicesLoginMessage rechecks VIP state on the main thread.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.view.View
import android.widget.ImageView
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import unnamed.UserSessionManager
import unnamed.VipManager

class ChangeFaceFragment : BaseFragment() {

    /**
     * Defaults to video face change; every scene other than IMG_FACE_CHANGE gets the video title
     * image.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_face
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun registerBus() {
        super.registerBus()
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<ImageView>(R.id.imgTag).setImageResource(
            if (scene == FunctionScene.IMG_FACE_CHANGE) R.mipmap.img_text_img_change_face_title
            else R.mipmap.img_text_video_change_face_title
        )
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
            if (UserSessionManager.isVip()) View.GONE
            else View.VISIBLE

        // Glide is bound to this fragment, so the badge load is tied to its lifecycle.
        Glide.with(this).asDrawable().load(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
        // replace swaps out any fragment already in flContainer, so running initViews again does
        // not stack HomeFragment copies.
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, HomeFragment().setFunctionScene(scene))
            .commit()
    }

    override fun bindListeners() {
        super.bindListeners()
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            VipManager.showVipDialog(requireActivity())
        }
    }

    /**
     * Returns this for chaining at creation; calling it after initViews changes neither the title
     * nor the child fragment.
     */
    fun setScene(scene: FunctionScene): ChangeFaceFragment {
        this.scene = scene
        return this
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onVipStateChange(message: DevicesLoginMessage) {
        // The message contents are ignored; only the current session state decides visibility.
        if (UserSessionManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
                View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
                View.VISIBLE
        }
    }

}
