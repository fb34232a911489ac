/*
 * Re-checks a pending order each time the host activity reaches ON_START. The constructor
 * registers a lifecycle observer, and only an AppCompatActivity gets one. setCheckTask stores the
 * task, and on each start runCheck hands it to PayManager.checkOrder4Ali. A failure or a result of
 * 0 clears the task, and a result of 200 calls callback.onSuccess. release clears the task and
 * removes the same observer instance.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.bean.CheckTask
import unnamed.CipherUtil
import unnamed.FileResultCallback
import unnamed.SuccessCallback

class PayViewHelper(var activity: Activity) {
    /**
     * Lazy so that addObserver and removeObserver both receive one instance; removing a new
     * instance would leave the registered one attached.
     */
    private val observerLazy = lazy { LifecycleStartObserver(this) }
    private val observer: LifecycleObserver
        get() = observerLazy.value

    private var checkTask: CheckTask? = null
    var callback: SuccessCallback? = null

    init {
        registerObserver()
    }

    class LifecycleStartObserver(private val helper: PayViewHelper): LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            Tag.logDefault(CipherUtil.decrypt(""))
            helper.runCheck()
        }
    }

    private fun registerObserver() {
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.addObserver(this.observer)
        }
    }

    private fun runCheck() {
        // Without a task, ON_START does nothing, so starts before setCheckTask are ignored.
        val checkTask = this.checkTask ?: return
        Tag.logDefault(CipherUtil.decrypt(""))
        PayManager.checkOrder4Ali(activity, checkTask, object : FileResultCallback<Int, Int> {
            override fun onFailed(wxCode: Int?) {
                resetTask(wxCode ?: 0)
            }

            override fun onSuccess(wxCode: Int) {
                handleResult(wxCode)
            }

            private fun resetTask(wxCode: Int) {
                this@PayViewHelper.checkTask = null
            }

            private fun handleResult(wxCode: Int) {
                // Any code other than 0 keeps the task, including 200, so the next ON_START checks
                // the same order again.
                when (wxCode) {
                    0 -> {
                        this@PayViewHelper.checkTask = null
                    }
                    200 -> {
                        callback?.onSuccess()
                    }
                }
            }
        })
    }

    fun setCheckTask(task: CheckTask) {
        checkTask = task
    }

    fun release() {
        checkTask = null
        if (activity is AppCompatActivity) {
            (activity as AppCompatActivity).lifecycle.removeObserver(observer)
        }
    }
}
