/*
 * Runs one purchase against a local server. The product list must hold three entries; then a
 * product that isSignedProduct rejects is paid for with ALI from a bare activity. The dialog with
 * tvRetain must appear, closing it must reach onPayFailed, and any call to onSuccess fails the
 * test.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer
import server.awaitMain
import server.pointAppAt
import com.talratra.guang.base.services.function.FunctionInnerBuy
import unnamed.BuyManager
import unnamed.PayListener
import unnamed.PayTask2
import unnamed.ServiceLocator

/**
 * The VIP purchase: the server's products are listed; a purchase stays unpaid (its order request can't be built here:
 * README) and ends in the failure dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayManagerTest {
    private val server = StandInServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun productsAreListedAndAnUnpaidPurchaseEndsFailed() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, server.start(0))
        ServiceLocator.register(FunctionInnerBuy::class.java, BuyManager(app)) // the purchase service, as ThirdPartySdk.init registers it

        var products: List<VipProductBean>? = null
        // getProductList answers through a callback, so the list is kept in a local that awaitMain
        // polls until it is non-null; after that wait, products!! cannot throw.
        PayManager.getProductList { products = it }
        assertEquals(3, awaitMain { products }.size)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // first throws if every listed product is a signed one, which fails the test before any
        // payment starts.
        val oneOff = products!!.first { !PayManager.isSignedProduct(it) }
        var failed: PayFailScene? = null
        PayManager.pay(PayTask2(activity, oneOff, PayType.ALI).apply {
            setPayListener(object : PayListener {
                override fun onSuccess() = throw AssertionError("paid")
                override fun onPayFailed(scene: PayFailScene) { failed = scene }
            })
        })
        // imgClose is looked up in the same hierarchy as tvRetain, so it is clicked only after
        // that view is shown. onPayFailed is awaited only after the close.
        awaitMain { activity.window.decorView.findViewById<View>(R.id.tvRetain)?.takeIf { it.isShown } }
        activity.window.decorView.findViewById<View>(R.id.imgClose).performClick()
        awaitMain { failed }
    }
}
