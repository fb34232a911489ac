/*
 * Keeps live widgets as a map from appWidgetId to BaseRemoteViews and mirrors their WidgetBean
 * data as a JSON list in SPUtils under storageKey. init rebuilds the map from that list and starts
 * a main-looper timer that drives refreshWidgets. Once MaterialWidgetLoader.fetchBean calls back,
 * init also re-adds beans whose code matches. addWidget, bindWidget and removeWidget change the
 * map and the stored list together, and requestPinWidget asks the launcher to pin a widget,
 * attaching a broadcast for the result.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import java.util.Collections
import java.util.HashMap

import unnamed.CipherUtil
import unnamed.MaterialWidgetLoader
import unnamed.SensorsEvents
import unnamed.WidgetFactory

object WidgetManager {
    @JvmField
    val keyPinWidgetAction: String = CipherUtil.decrypt("")
    @JvmField
    val keyWidgetLog: String = CipherUtil.decrypt("")
    @JvmField
    val storageKey: String = CipherUtil.decrypt("")
    @JvmField
    val keyWidgetTag: String = CipherUtil.decrypt("")
    @JvmField
    val keyWidgetPrefix: String = CipherUtil.decrypt("")
    @JvmField
    val keyWidgetExtra: String = CipherUtil.decrypt("")

    /**
     * Set only through setPendingBean. The next bindWidget for an id not in the map gives this
     * bean that id and uses it in place of the passed bean, then clears it, so it is used once.
     */
    private var pendingBean: WidgetBean? = null
    /**
     * Synchronized so single reads and writes from different threads do not interleave.
     */
    private val widgetViews: MutableMap<Int, BaseRemoteViews> 
        = Collections.synchronizedMap(HashMap())

    /** 初始化时加载本地存储的widget数据, */
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        // 如果已经存在，则不需要重新加载 防止重复创建加载材料widgets
        if (widgetViews.isEmpty()) {
            // Null when nothing is stored or the stored text fails to parse; the map then stays
            // empty.
            val beans = savedBeans()
            Tag.logDefault(CipherUtil.decrypt("") + beans)
            if (beans != null) {
                beans.forEach { bean ->
                    Tag.logDefault(CipherUtil.decrypt("") + bean)
                    val newWidgetView = WidgetFactory.createWidgetViews(context, bean)
                    widgetViews[bean.appWidgetId] = newWidgetView
                }
            }
        }
        // Runs whether or not the map was just filled. Each matching view is rebuilt by addWidget,
        // which replaces its map entry and saves its bean again.
        MaterialWidgetLoader.fetchBean(true) {
            widgetViews.values.forEach { widgetView ->
                val widgetBean = widgetView.widgetBean
                if(widgetBean.code == CipherUtil.decrypt("")) {
                    Tag.logDefault(CipherUtil.decrypt("") + widgetBean)
                    addWidget(context, widgetBean.appWidgetId, widgetBean)
                }
            }
        }
    }

    /** The saved widgets. Their storage key is hidden (""), so the slot may hold another part's value: then none. */
    private fun savedBeans(): ArrayList<WidgetBean>? = runCatching {
        val data = SPUtils.getInstance().getString(storageKey)
        if (TextUtils.isEmpty(data)) null
        else GsonUtils.fromJson<ArrayList<WidgetBean>>(data, GsonUtils.getListType(WidgetBean::class.java))
    }.getOrNull()

    private fun setPendingBean(bean: WidgetBean) {
        pendingBean = bean
    }

    private fun saveWidgetBean(bean: WidgetBean) {
        if(bean.appWidgetId == -1) return
        Tag.logDefault(CipherUtil.decrypt("") + bean)
        val beans = savedBeans()
        if (beans != null) {
            // Replaces by id and moves the bean to the end: stored ids [3, 5] plus a bean with id
            // 3 give [5, 3].
            val oldBean = beans.lastOrNull { it.appWidgetId == bean.appWidgetId }
            oldBean?.let { beans.remove(it) }
            beans.add(bean)
            SPUtils.getInstance().put(storageKey, GsonUtils.toJson(beans))
        } else {
            // When nothing readable is stored, the new list holds only this bean and overwrites
            // the old value.
            val newBeans = arrayListOf<WidgetBean>()
            newBeans.add(bean)
            val jsonValue = GsonUtils.toJson(newBeans)
            SPUtils.getInstance().put(storageKey, jsonValue)
        }
    }

    private fun refreshWidgets(refreshTime: Int) {
        widgetViews.entries.forEach { widgetView ->
            val it = widgetView.value
            // The zero check keeps the modulo from dividing by zero. With a step of 60 and
            // getLayoutId() of 120, the view is handled on ticks 2, 4, 6 and so on.
            if (it != null && it.getLayoutId() != 0 && refreshTime % it.getLayoutId() == 0) {
                // When shouldRefresh is true, addWidget rebuilds the views and re-saves the bean;
                // otherwise the existing views only update.
                if (it.shouldRefresh()) {
                    // 再走一遍创建流程
                    addWidget(it.context, it.widgetBean.appWidgetId, it.widgetBean)
                } else {
                    it.updateWidget()
                }
            }
        }
    }

    fun init(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
        startRefreshTimer()
    }

    /** 每分钟按累计秒数刷新到期的 widget */
    private fun startRefreshTimer() {
        val handler = Handler(Looper.getMainLooper())
        // Captured by the runnable and grown by minuteSeconds on each run; each call to init
        // starts another timer with its own count.
        var refreshTime = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                refreshTime += BaseRemoteViews.minuteSeconds
                refreshWidgetOnUiThread(refreshTime)
                handler.postDelayed(this, BaseRemoteViews.minuteSeconds * 1000L)
            }
        }, BaseRemoteViews.minuteSeconds * 1000L)
    }

    /**
     * Writes appWidgetId into the given bean, builds fresh views that replace any entry for that
     * id, refreshes them, then saves the bean.
     */
    fun addWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
        // 此处补齐appWidgetId
        bean.appWidgetId = appWidgetId
        val newWidgetView = WidgetFactory.createWidgetViews(context, bean)
        widgetViews[appWidgetId] = newWidgetView
        newWidgetView.refreshAll()
        saveWidgetBean(bean)
    }

    fun bindWidget(context: Context, widgetBean: WidgetBean) {
        // A known id only refreshes the existing views; the stored bean is not rewritten.
        if(widgetViews.containsKey(widgetBean.appWidgetId)) {
            widgetViews[widgetBean.appWidgetId]?.refreshAll()
        } else {
            var curBean = pendingBean
            if(curBean != null) {
                curBean.appWidgetId = widgetBean.appWidgetId
                pendingBean = null
            } else {
                curBean = widgetBean
            }
            val newWidgetView = WidgetFactory.createWidgetViews(context, curBean)
            newWidgetView.refreshAll()
            widgetViews[curBean.appWidgetId] = newWidgetView
            saveWidgetBean(curBean)
        }
    }

    fun refreshWidgetOnUiThread(refreshTime: Int) {
        ThreadUtils.runOnUiThread {
            refreshWidgets(refreshTime)
        }
    }

    fun removeWidget(context: Context?, appWidgetId: Int) {
        // Removes the in-memory views first, then rewrites the stored list without the last bean
        // with this id. The list is written back even when no bean matched.
        widgetViews.remove(appWidgetId)
        //删除记录
        val data = SPUtils.getInstance().getString(storageKey)
        if (!TextUtils.isEmpty(data)) {
            val beans = GsonUtils.fromJson<ArrayList<WidgetBean>>(data, GsonUtils.getListType(WidgetBean::class.java))
            val curBean = beans.lastOrNull { it.appWidgetId == appWidgetId }
            curBean?.let {
                beans.remove(it)
            }
            SPUtils.getInstance().put(storageKey, GsonUtils.toJson(beans))
        }
        widgetViews.isEmpty()
    }

    fun requestPinWidget(context: Context, widgetClazz: Class<*>, widgetType: AddWidgetRequestCode) {
        // Below Android O, or when the launcher does not support pinning, nothing happens and no
        // event is tracked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mAppWidgetManager = context.getSystemService(AppWidgetManager::class.java)!!
            val myProvider = ComponentName(context, widgetClazz)
            if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
                SensorsEvents.track(
                    CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")
                    )
                )
                val pinWidgetCallbackIntent = Intent()
                pinWidgetCallbackIntent.setPackage(context.packageName)
                pinWidgetCallbackIntent.action = keyPinWidgetAction
                pinWidgetCallbackIntent.putExtra(CipherUtil.decrypt(""), widgetType.code)
                // Using the type's code as the request code gives each type its own PendingIntent.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing one, and FLAG_MUTABLE
                // lets the system add the new widget id on success.
                val requestCode = widgetType.code

                val successCallback = PendingIntent.getBroadcast(
                    context, requestCode, pinWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
            }
        }
    }
}
