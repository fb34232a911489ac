/*
 * Shows a full-screen popup with the result of face detection on a chosen photo: a preview, the
 * formatted face shape, a styled title and recommendations fetched over the network for the given
 * gender and face shape. The action button opens the hair-change page directly for VIP users.
 * Other users get a VIP dialog first, and only a successful grant opens the page. Showing the
 * popup, closing it and tapping the action button each log an analytics event tagged with the page
 * tag and both genders. onCreate must bind the layout before the title and recommendation steps
 * touch the binding.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogHairChangeDetectResultBinding
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.launch
import unnamed.FaceShapeFormatter
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.StringDecoder
import unnamed.UserSessionManager
import unnamed.VipManager
import unnamed.GrantCallback
import unnamed.ImageLoader
import unnamed.parseColor

/**
 * gender feeds the request URL, logging and the exec page, and detectedMedia supplies both the
 * preview file and the face shape.
 */
class HairChangeDetectResultDialog(
    context: Context,
    private val gender: GenderEnum,
    private val detectedMedia: LocalMedia,
    private val pageTag: PageTag?
) : BaseFullScreenPopupView(context) {

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogHairChangeDetectResultBinding

    companion object {
        fun show(context: Context, gender: GenderEnum, media: LocalMedia, pageTag: PageTag?) {
            // Touching outside is disabled, so the popup closes only through dismiss(), for
            // example from the close button.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(HairChangeDetectResultDialog(context, gender, media, pageTag))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_detect_result
    }

    override fun onCreate() {
        logEvent(StringDecoder.decode(""))

        // Binding comes before the listeners, highlightTitle and loadRecommendations, because each
        // of them writes to the binding.
        binding = DialogHairChangeDetectResultBinding.bind(popupImplView)
        ImageLoader.load(binding.previewImage, detectedMedia.cacheFileName, 0)
        binding.closeView.setOnClickListener {
            logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }
        binding.faceShapeText.text = String.format(StringDecoder.decode(""), FaceShapeFormatter.format(detectedMedia.faceShape))
        binding.actionButton.setOnClickListener {
            handleActionClick()
        }
        highlightTitle()
        loadRecommendations()
    }

    // Colors and bolds one marked part of the title text
    private fun highlightTitle() {
        val text = StringDecoder.decode("")
        val spannableString = SpannableString(text)

        // end is one past the closing mark, capped at the text length. For example, in 10
        // characters a mark at index 6 gives end 7, and a mark at index 9 gives 10.
        val start = text.indexOf(StringDecoder.decode(""))
        val end = minOf(text.indexOf(StringDecoder.decode("")) + 1, text.length) // the hidden (empty) title has no mark

        // Colour and bold cover the same range, and EXCLUSIVE_EXCLUSIVE leaves text inserted at
        // either edge unstyled.
        spannableString.setSpan(
            ForegroundColorSpan(StringDecoder.decode("").parseColor()),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.titleText.text = spannableString
    }

    private fun handleActionClick() {
        logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        if (UserSessionManager.isVip()) {
            openExecPage()
            return
        }

        // This cast requires the popup's context to be an Activity, or it throws
        // ClassCastException.
        VipManager.showVipDialog(
            context as Activity,
            VipViewCommon.Params(functionScene = FunctionScene.HAIR_CHANGE),
            object : GrantCallback {
                // Only success is handled, so any other outcome leaves this popup open.
                override fun onGrantSuccess() {
                    openExecPage()
                }
            }
        )
    }

    private fun loadRecommendations() {
        (context as LifecycleOwner).lifecycleScope.launch {
            try {
                val url = StringDecoder.decode("") +
                    StringDecoder.decode("") + gender.code +
                    StringDecoder.decode("") + detectedMedia.faceShape
                // await suspends until the response is converted to a list of strings.
                val result = Get<List<String>>(url).await()

                binding.recommendationText.text = result.joinToString(StringDecoder.decode(""))
            } catch (e: Exception) {
                // On any exception the recommendation text keeps its layout default.
                e.printStackTrace()
            }
        }
    }

    /**
     * elementContent defaults to empty. property1 is the signed-in user's gender, while gender is
     * the one passed to this popup.
     */
    private fun logEvent(elementId: String, elementContent: String = "") {
        SensorsEvents.track(
            eventName = StringDecoder.decode(""),
            properties = SensorsEvents.buildProperties(
                page_id = StringDecoder.decode(""),
                page_name = StringDecoder.decode(""),
                component_content = elementContent,
                component_id = elementId,
                property1 = UserSessionManager.getGender().code,
                property3 = pageTag?.info ?: "",
                gender = gender.code.toString()
            )
        )
    }

    private fun openExecPage() {
        HairChangeExecVBAct.start(
            context,
            detectedMedia,
            gender,
            pageTag ?: PageTag("")
        )
    }
}
