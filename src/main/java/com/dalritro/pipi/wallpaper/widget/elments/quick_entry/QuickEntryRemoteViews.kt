/*
 * Builds a home-screen widget view for one category of material from MaterialWidgetLoader. It
 * wires each clickable area to a PendingIntent and draws up to two thumbnails into one image.
 * bindData drives the flow: the loader's callback stores the bean in materialWidget, sets the
 * category text and click targets on the shared RemoteViews, then passes the bean to
 * loadThumbnails. loadThumbnails starts two Glide bitmap loads into one inflated preview layout
 * and counts them down through pendingLoads and onThumbLoaded. Only when that count reaches zero
 * is the preview flattened into imgDes and pushWidgetUpdate called, the only such call in this
 * class.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.CipherUtil
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import unnamed.IntentUtil
import unnamed.MaterialWidgetLoader

/**
 * The overrides below answer the layout, size, type and refresh questions of BaseRemoteViews,
 * while all content work happens in bindData.
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    /**
     * Integer codes put into intent extras; most intents below carry two of them under different
     * keys, so the same number can appear with different meanings depending on the key.
     */
    object ActionType {
        var typeLaunch = 1

        var typeChange = 2

        var typeProduct = 3

        var typeDetail = 4

        var typeItem = 5
    }

    /**
     * Holds the bean last delivered by the loader; the click intents read it and fall back to an
     * empty string for any null field.
     */
    private var materialWidget: MaterialWidgetBean? = null

    override fun getLayoutId(): Int {
        return hourSeconds / 2
    }

    /**
     * RemoteViews needs the package name plus a layout id, so the layout is referenced by resource
     * rather than inflated here.
     */
    override fun createRemoteViews() = RemoteViews(context.packageName, R.layout.layout_rv_quick_entry_widget)

    override fun getMinWidth(): Int = 2

    override fun getWidgetType(): Int = 4

    /**
     * Left empty because every view update happens inside bindData's loader callback.
     */
    override fun updateViews() {}

    override fun shouldRefresh(): Boolean = true

    override fun bindData() {
        // All view and intent setup below depends on the bean, so nothing is bound until this
        // callback fires.
        MaterialWidgetLoader.fetchBean(false) { bean ->
            materialWidget = bean
            Tag.logWithTag(CipherUtil.decrypt(""))
            getRemoteViews().setTextViewText(R.id.tvCategory, "#"+bean.categoryName+"#")
            // Request codes are appWidgetId plus a fixed offset from 1000 to 1005, one per click
            // target, because PendingIntents whose intents differ only in extras or flags count as
            // the same and, with FLAG_UPDATE_CURRENT, would overwrite each other's extras. For
            // appWidgetId 7 the root gets 1012, the change button 1010 and the first thumbnail
            // 1008.
            getRemoteViews().setOnClickPendingIntent(
                R.id.llRoot,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1005,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(CipherUtil.decrypt(""), ActionType.typeChange)
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), ActionType.typeLaunch)
                    }.also { IntentUtil.fill(it) },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            // Unlike the other targets this is a broadcast, limited to this app's package so only
            // receivers in this app get it; it carries this widget's appWidgetId and the offset
            // 1003 as extras.
            getRemoteViews().setOnClickPendingIntent(
                R.id.tvChange,
                PendingIntent.getBroadcast(
                    context,
                    widgetBean.appWidgetId + 1003,
                    Intent(CipherUtil.decrypt("")).apply {
                        `package` = context.packageName
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), 1003)
                        putExtra(CipherUtil.decrypt(""), widgetBean.appWidgetId)
                        putExtra(CipherUtil.decrypt(""), ActionType.typeItem)
                    }.also { IntentUtil.fill(it) },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            getRemoteViews().setOnClickPendingIntent(
                R.id.llAllProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1004,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(CipherUtil.decrypt(""), ActionType.typeChange)
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), ActionType.typeProduct)
                    }.also { IntentUtil.fill(it) }.apply {
                        // The root target above does not add this flag, while this and the
                        // remaining activity targets do.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            getRemoteViews().setOnClickPendingIntent(
                R.id.tvMyProduct,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1000,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(CipherUtil.decrypt(""), ActionType.typeProduct)
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), ActionType.typeDetail)
                    }.also { IntentUtil.fill(it) }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            getRemoteViews().setOnClickPendingIntent(
                R.id.imgView1,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1001,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        // The first thumbnail passes the first material's id; a null list gives
                        // null through the safe call, a list with no first element throws and is
                        // caught, and both end as an empty string.
                        putExtra(CipherUtil.decrypt(""), ActionType.typeDetail)
                        putExtra(
                            EffectsDetailAct.materialIdKey, (try {
                                materialWidget?.materialList?.get(0)
                            } catch (e: Exception) {
                                null
                            })?.materialId ?: ""
                        )
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), ActionType.typeChange)
                    }.also { IntentUtil.fill(it) }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            getRemoteViews().setOnClickPendingIntent(
                R.id.imgView2,
                PendingIntent.getActivity(
                    context,
                    widgetBean.appWidgetId + 1002,
                    Intent(context, LaunchDispatchAct::class.java).apply {
                        putExtra(CipherUtil.decrypt(""), ActionType.typeDetail)
                        putExtra(
                            EffectsDetailAct.materialIdKey, (try {
                                // Same as the first thumbnail but with index 1, so a list holding
                                // only one material gives an empty id here.
                                materialWidget?.materialList?.get(1)
                            } catch (e: Exception) {
                                null
                            })?.materialId ?: ""
                        )
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryCode ?: "")
                        putExtra(CipherUtil.decrypt(""), materialWidget?.categoryName ?: "")
                        putExtra(CipherUtil.decrypt(""), ActionType.typeChange)
                    }.also { IntentUtil.fill(it) }.apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            // The callback receives the inflated preview view, flattens it with view2Bitmap into
            // imgDes and only then pushes, so the text and click targets set above go out together
            // with the preview.
            loadThumbnails(bean) {
                val bitmap = ConvertUtils.view2Bitmap(it)
                getRemoteViews().setImageViewBitmap(R.id.imgDes, bitmap)
                pushWidgetUpdate()
            }
        }

    }

    /**
     * Counts thumbnail loads still outstanding; loadThumbnails resets it for each bean and
     * onThumbLoaded decrements it.
     */
    private var pendingLoads = 2

    private fun loadThumbnails(bean: MaterialWidgetBean, callback: (view: View) -> Unit) {
        try {
            // A null material list returns at once, so neither the callback nor pushWidgetUpdate
            // runs for this bean.
            val list = bean.materialList ?: return
            pendingLoads = list.size
            // Capped at 2 because only the first two thumbnails are loaded; a list of 5 gives 2,
            // and both loads must finish before the callback fires.
            pendingLoads = pendingLoads.coerceAtMost(2)
            // One view is shared by both loads, so each target fills its own ImageView and the
            // callback always receives the same view.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_rv_quick_entry_widget_des, null)
            Glide.with(context).asBitmap()
                .load(list[0].thumbUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    // Cleared and failed loads also count down, so a missing image does not hold
                    // back the widget update; that preview slot keeps whatever the layout shows by
                    // default.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onThumbLoaded { callback(view) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onThumbLoaded { callback(view) }
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        view.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(bitmap)
                        onThumbLoaded { callback(view) }
                    }
                })
            // The second load mirrors the first but fills imgPreView2; the two may finish in
            // either order, and whichever finishes last triggers the callback.
            Glide.with(context).asBitmap()
                .load(list[1].thumbUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        onThumbLoaded { callback(view) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onThumbLoaded { callback(view) }
                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        view.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(bitmap)
                        onThumbLoaded { callback(view) }
                    }
                })
        } catch (e: Exception) {
            // Any exception while starting the loads is printed and swallowed, so the callback
            // does not run from this path.
            e.printStackTrace()
        }
    }

    // Runs the callback once every pending thumbnail load has finished
    private fun onThumbLoaded(bz: () -> Unit) {
        // The check is for exactly zero, so with two loads the count goes 2 to 1 on the first
        // finish and 1 to 0 on the second, and only that second step runs bz.
        pendingLoads--
        if (pendingLoads == 0) {
            bz()
        }
    }
}
