/*
 * Hosts a single PortraitDriverFragment inside the flContainer view of this activity's layout;
 * callers open the screen through Launcher.start, and BaseActivity is expected to call
 * setupFragment to place the fragment.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class PortraitDriverAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_portrait_driver;
    }

    override fun setupFragment() {
        super.setupFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        val prettyGirlFragment = PortraitDriverFragment()
        // replace removes any fragment already in flContainer, so repeated setup leaves one
        // fragment rather than stacking copies.
        beginTransaction.replace(R.id.flContainer, prettyGirlFragment)
        beginTransaction.commit()
    }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, PortraitDriverAct::class.java)
            context.startActivity(intent)
        }
    }

}
