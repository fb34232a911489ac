/*
 * Settings-style fragment whose rows open the agreement, privacy and feedback pages through
 * MineNavigator, each passed the fragment's context.
 */
package com.selvarix.show.nature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.selvarix.show.databinding.SelvarixFragmentMineBinding
import unnamed.AppInfo
import unnamed.MineNavigator

class SelvaRixMineFragment : BaseNatureFragment<SelvarixFragmentMineBinding, ViewModel>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SelvarixFragmentMineBinding {
        return SelvarixFragmentMineBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Each listener calls requireContext at click time, so clicks need an attached fragment.
        with(binding) {
            // 用户协议
            userAgreementLayout.setOnClickListener { MineNavigator.openAgreement(requireContext()) }

            // 隐私政策
            privacyAgreementLayout.setOnClickListener { MineNavigator.openPrivacy(requireContext()) }

            // 意见反馈
            feedbackLayout.setOnClickListener { MineNavigator.openFeedback(requireContext()) }
            // Shows the name returned by AppInfo.getAppName in caseNumberText, set once per
            // initView.
            caseNumberText.text = AppInfo.getAppName()
        }
    }
}
