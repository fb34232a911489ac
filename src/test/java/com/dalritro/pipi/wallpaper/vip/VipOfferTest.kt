/*
 * Opens the VIP dialog from a bare activity against a local server and checks three paths.
 * Clicking rlGrantVip shows the agreement view, the back button takes the product list out of the
 * hierarchy, and a saved VIP user gets the date view with no product list. setUp builds a new
 * activity and server for each test; tearDown stops the server.
 */
package com.dalritro.pipi.wallpaper.vip

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brimelor.base.bean.DeviceUserInfo
import com.dalritro.pipi.wallpaper.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import server.awaitMain
import server.pointAppAt
import unnamed.UserSessionManager
import unnamed.VipManager

/** The VIP offer as a user meets it: the agreement for auto-renew, a VIP's state (the products and an unpaid purchase: PayManagerTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VipOfferTest {
    private val server = StandInServer()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        pointAppAt(app, server.start(0))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Searches the activity's decor view and returns null for an absent id; the assertions that
     * expect vipList to be gone rely on that null.
     */
    private fun <T : View> view(id: Int): T? = activity.window.decorView.findViewById(id)

    @Test
    fun autoRenewAsksForTheAgreement() {
        VipManager.showVipDialog(activity)
        // The item-count guard waits until products are bound to the adapter, not just until the
        // list is visible, so that rlGrantVip belongs to a filled list.
        awaitMain { view<RecyclerView>(R.id.vipList)?.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } } // the server's products (counted in PayManagerTest)
        view<View>(R.id.rlGrantVip)!!.performClick() // the first product renews itself
        awaitMain { view<View>(R.id.tvAgree)?.takeIf { it.isShown } }
    }

    @Test
    fun theCloseButtonClosesTheOfferWithNoTrial() {
        VipManager.showVipDialog(activity)
        awaitMain { view<RecyclerView>(R.id.vipList)?.takeIf { it.isShown } }
        view<View>(R.id.imgBack)!!.performClick()
        // The looper is drained after the click so that any posted work from the close has run
        // before vipList's absence is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, view<View>(R.id.vipList))
    }

    @Test
    fun aVipUserSeesTheStateDialog() {
        // The user info is saved before showVipDialog is called, so the dialog opens with vip = 1;
        // it must then show tvVipDate, and vipList must not be in the hierarchy.
        UserSessionManager.saveUserInfo(DeviceUserInfo().apply { vip = 1; vipDate = "2030-01-01" })
        VipManager.showVipDialog(activity)
        awaitMain { view<View>(R.id.tvVipDate)?.takeIf { it.isShown } }
        assertEquals(null, view<View>(R.id.vipList))
    }
}
