package com.dalritro.pipi.wallpaper.vip

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ScriptedBackend
import server.StandInServer
import com.talratra.guang.base.services.function.FunctionInnerBuy
import unnamed.ApiHost
import unnamed.BuyManager
import unnamed.ErrorCallback
import unnamed.PayListener
import unnamed.PayTask2
import unnamed.ServiceLocator
import unnamed.SuccessCallback2
import unnamed.UserSessionManager

/**
 * The VIP purchase: the server's products are listed; a purchase stays unpaid, ends in the failure dialog, and the
 * user is not VIP. Paid (set by this test alone): the success dialog, and the login check makes the user VIP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayManagerTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    private fun <T : Any> await(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun productsAreListedAndAnUnpaidPurchaseEndsFailed() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
        meta.putString(ApiHost.SETTING, server.start(0))
        ServiceLocator.register(FunctionInnerBuy::class.java, BuyManager(app)) // the purchase service, as ThirdPartySdk.init registers it

        var products: List<VipProductBean>? = null
        PayManager.getProductList { products = it }
        assertEquals(3, await { products }.size)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val oneOff = products!!.first { !PayManager.isSignedProduct(it) }
        var failed: PayFailScene? = null
        PayManager.pay(PayTask2(activity, oneOff, PayType.ALI).apply {
            setPayListener(object : PayListener {
                override fun onSuccess() = throw AssertionError("paid")
                override fun onPayFailed(scene: PayFailScene) { failed = scene }
            })
        })
        await { activity.window.decorView.findViewById<View>(R.id.tvRetain)?.takeIf { it.isShown } }
        activity.window.decorView.findViewById<View>(R.id.imgClose).performClick()
        await { failed }
        assertFalse(UserSessionManager.isVip())
    }

    @Test
    fun aPaidPurchaseShowsTheSuccessAndTheLoginCheckMakesTheUserVip() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // the backend after a paid order: the device's account is VIP
        val backend = ScriptedBackend {
            val account = JsonObject().apply { addProperty("vip", 1); addProperty("vipDate", "2030-01-01") }
            JsonObject().apply { add("", JsonObject().apply { add("accountInfo", account) }) }
        }
        val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
        meta.putString(ApiHost.SETTING, backend.start())
        ServiceLocator.register(FunctionInnerBuy::class.java, object : BuyManager(app) { // paid, in this test only
            override fun buy(activity: Activity?, payType: Int, params: FunctionInnerBuy.ProductParams?,
                             ok: SuccessCallback2<FunctionInnerBuy.PayResult>, error: ErrorCallback?) =
                ok.onSuccess(FunctionInnerBuy.PayResult())
        })
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            PayManager.pay(PayTask2(activity, VipProductBean().apply { commodityProperty = "once" }, PayType.ALI))
            await { activity.window.decorView.findViewById<View>(R.id.tvFinish)?.takeIf { it.isShown } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            await { UserSessionManager.isVip().takeIf { it } }
        } finally {
            backend.stop()
            SPUtils.getInstance().clear() // utilcode keeps its store across tests: the next user is not VIP
        }
    }
}
