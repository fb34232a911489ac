/*
 * Shows a bottom popup of hairstyles fetched for one gender and face shape, in a horizontal list.
 * Every way out (the close icon, a pick, or a failed load) dismisses the popup first and then
 * calls the listener. It can only be shown through the companion's show, which blocks dismissal by
 * touching outside.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Get
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader
import com.lxj.xpopup.XPopup

/** 手动选发型：按性别与脸型列出发型，选一款或关闭离开 */
@SuppressLint("ViewConstructor")
class HairChangeManualDialog(
    activity: Activity,
    private val gender: GenderEnum,
    private val faceShape: Int,
    private val listener: ManualDialogListener
) : BaseBottomPopupView(activity) {

    interface ManualDialogListener {
        fun onClose()
        fun onSelect(bean: MaterialBean)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_manual

    override fun onCreate() {
        super.onCreate()
        findViewById<android.view.View>(R.id.ivClose).setOnClickListener {
            dismiss()
            listener.onClose()
        }
        val list = findViewById<RecyclerView>(R.id.rvHaircut)
        // Each row is bound from a MaterialBean. A null thumbUrl is passed to the loader as an
        // empty string.
        list.linear(RecyclerView.HORIZONTAL).setup {
            addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)
            onBind {
                ImageLoader.load(
                    ItemActivityHairChangeExecHaircutListBinding.bind(itemView).haircutImage,
                    getModel<MaterialBean>().thumbUrl.orEmpty(), DimenUtils.dp(12, context)
                )
            }
            // Only taps on the iv_haircut view count as a pick.
            onClick(R.id.iv_haircut) {
                dismiss()
                listener.onSelect(getModel())
            }
        }
        (context as LifecycleOwner).lifecycleScope.launch {
            try {
                // The request path joins decrypted text, the gender's code, more decrypted text
                // and the face shape. The list stays empty until the response arrives.
                list.models = Get<List<MaterialBean>>(
                    CipherUtil.decrypt("") + gender.code + CipherUtil.decrypt("") + faceShape
                ).await()
            } catch (e: Exception) {
                // Cancellation is rethrown, so a lifecycle that ends is not treated as a failed
                // load and does not call onClose.
                if (e is CancellationException) throw e
                e.printStackTrace()
                dismiss()
                listener.onClose()
            }
        }
    }

    companion object {
        fun show(activity: Activity, gender: GenderEnum, faceShape: Int, listener: ManualDialogListener) {
            XPopup.Builder(activity).dismissOnTouchOutside(false)
                .asCustom(HairChangeManualDialog(activity, gender, faceShape, listener)).show()
        }
    }
}
