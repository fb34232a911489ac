/*
 * Wires up a simple profile page. Three rows open the agreement, privacy or settings screen
 * through MineNavigator, and a text view shows the app name from AppInfo.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.constraintlayout.widget.ConstraintLayout

import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.custom.CaseNumberTextView
import com.dalritro.pipi.wallpaper.R

import unnamed.AppInfo
import unnamed.MineNavigator

class NatureMineFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<ConstraintLayout>(R.id.clAgreement).setOnClickListener {
            // A click that arrives while the fragment has no context does nothing.
            context?.let { ctx -> MineNavigator.openAgreement(ctx) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clPrivacy).setOnClickListener {
            context?.let { ctx -> MineNavigator.openPrivacy(ctx) }
        }
        requireView().findViewById<ConstraintLayout>(R.id.clSetting).setOnClickListener {
            context?.let { ctx -> MineNavigator.openSettings(ctx) }
        }
        requireView().findViewById<CaseNumberTextView>(R.id.appCodeView).text = AppInfo.getAppName()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
