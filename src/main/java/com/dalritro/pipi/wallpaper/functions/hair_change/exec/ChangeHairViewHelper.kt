/*
 * Drives the hair-change screen's views: a pulsing scale on the hair container, a three-level
 * selector, and, when the A/B test flag is on, an expandable panel with a horizontal haircut list.
 * setupViewByTestGroup is meant to run first. With the flag on, it hides the three fixed hair
 * options and wires up the list and the collapse click. With the flag off, it removes the list and
 * the collapse view, and expand and collapse then return at once. Haircut selection lives in
 * testGroupHolder, which list clicks write and item binding reads.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityHairChangeExecBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityHairChangeExecHaircutListBinding
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AbTestConfigs
import unnamed.DimenUtils
import unnamed.HairBorderDrawable
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * Every method here changes views reached through binding; the helper keeps only the panel flag,
 * the current level and the close callback of its own.
 */
class ChangeHairViewHelper(
    val activity: FragmentActivity,
    val binding: ActivityHairChangeExecBinding,
    val testGroupHolder: HairChangeExecTestGroupHolder,
) {

    /**
     * Set true by expand and false by collapse; expand checks it so that a second open does
     * nothing, and isPanelVisible reports it.
     */
    var panelOpen = false
    /**
     * Holds the last value passed to applyLevel, stored after the views are updated; the starting
     * 1 is not applied to any view until applyLevel is called.
     */
    var level: Int = 1
    /**
     * Invoked at the end of every collapse that passes the flag check, even when the panel was
     * already closed.
     */
    var closeCallback: (() -> Unit)? = null

    /**
     * The animator runs 100 to 105 to 100, and each value is divided by 100, so the scale goes 1.0
     * to 1.05 to 1.0 every 1500 ms, forever; each call starts one more animator on the same view.
     */
    fun startPulseAnimation() {
        val animator = ValueAnimator.ofFloat(100f, 105f, 100f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.hairContainer.scaleX = value / 100
            binding.hairContainer.scaleY = value / 100
        }
        animator.duration = 1500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        // The animator repeats without end, so it is cancelled when the activity is destroyed.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = animator.cancel()
        })
    }

    /**
     * The flag is read again on every call rather than stored.
     */
    private fun isFeatureEnabled(): Boolean = AbTestConfigs.isHairChangeTestEnabled()

    fun expand() {
        if (!isFeatureEnabled()) return
        if (panelOpen) {
            return
        }
        panelOpen = true
        binding.expandButton.visibility = View.GONE
        binding.toggleIcon.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.expandedTitle.visibility = View.VISIBLE
        binding.hairTipView.visibility = View.VISIBLE
        binding.titleText.text = StringDecoder.decrypt("")
        binding.collapseView.visibility = View.VISIBLE
        // The materials are loaded for the holder's current group code each time the panel opens.
        val list = testGroupHolder.loadMaterials(testGroupHolder.groupCode())
        // Preselect the first haircut when nothing has been chosen yet
        if (testGroupHolder.selectedMaterial == null && list.isNotEmpty()) {
            testGroupHolder.select(list.first(), animate = false)
        } else {
            // An existing selection is applied again without animation, so the holder's selected
            // state matches the freshly loaded list; with no selection and an empty list nothing
            // is selected.
            testGroupHolder.selectedMaterial?.let {
                testGroupHolder.select(it, animate = false)
            }
        }
        // Models are assigned after the selection is settled, so the first bind already finds
        // selectedMaterial and draws its mask and border.
        binding.recyclerView.models = list
    }

    /**
     * Each branch sets the name text, background, button and border for its level and swaps the
     * three tony images between sel and un_sel. Only with the flag off does it also mark one of
     * the three hair options. A value outside 1 to 3 still hides the hint and badge and is stored
     * in level, but it changes no level images.
     */
    fun applyLevel(targetLevel: Int) {
        binding.levelHint.visibility = View.GONE
        binding.levelBadge.visibility = View.GONE
        when (targetLevel) {
            1 -> {
                binding.levelNameText.text = StringDecoder.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_1)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_1)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_1)
                if (!isFeatureEnabled()) {
                    binding.hairOptionOne.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.hairOptionTwo.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.hairOptionThree.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tonyOneImage.setImageResource(R.mipmap.tony1_sel)
                binding.tonyTwoImage.setImageResource(R.mipmap.tony2_un_sel)
                binding.tonyThreeImage.setImageResource(R.mipmap.tony3_un_sel)
                highlightLevelView(binding.tonyOneImage, binding.tonyTwoImage, binding.tonyThreeImage)
            }
            2 -> {
                // Prefix with the first six digits of the current time, with a fallback text on failure
                val prefix = try {
                    // substring throws only when the time string is shorter than six characters,
                    // and that is the only case where the fallback is used.
                    System.currentTimeMillis().toString().substring(0, 6)
                } catch (e: Exception) {
                    StringDecoder.decrypt("")
                }
                binding.levelNameText.text = prefix + StringDecoder.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_2)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_2)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_2)
                if (!isFeatureEnabled()) {
                    binding.hairOptionTwo.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.hairOptionOne.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.hairOptionThree.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tonyOneImage.setImageResource(R.mipmap.tony1_un_sel)
                binding.tonyTwoImage.setImageResource(R.mipmap.tony2_sel)
                binding.tonyThreeImage.setImageResource(R.mipmap.tony3_un_sel)
                highlightLevelView(binding.tonyTwoImage, binding.tonyOneImage, binding.tonyThreeImage)
            }
            3 -> {
                binding.levelNameText.text = StringDecoder.decrypt("")
                binding.levelBackground.setBackgroundResource(R.mipmap.bg_change_hair_level_3)
                binding.levelButton.setImageResource(R.mipmap.bt_change_hair_level_3)
                binding.levelBorder.setBackgroundResource(R.mipmap.img_change_hair_border_level_3)
                if (!isFeatureEnabled()) {
                    binding.hairOptionThree.setBackgroundResource(R.mipmap.icon_change_hair_sel)
                    binding.hairOptionOne.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                    binding.hairOptionTwo.setBackgroundResource(R.mipmap.icon_change_hair_un_sel)
                }
                binding.tonyOneImage.setImageResource(R.mipmap.tony1_un_sel)
                binding.tonyTwoImage.setImageResource(R.mipmap.tony2_un_sel)
                binding.tonyThreeImage.setImageResource(R.mipmap.tony3_sel)
                highlightLevelView(binding.tonyThreeImage, binding.tonyOneImage, binding.tonyTwoImage)
            }
        }
        level = targetLevel
    }

    fun setupViewByTestGroup() {
        if (isFeatureEnabled()) {
            binding.hairOptionOne.visibility = View.GONE
            binding.hairOptionTwo.visibility = View.GONE
            binding.hairOptionThree.visibility = View.GONE
            binding.collapseView.setOnClickListener { collapse() }
            binding.recyclerView
                .linear(RecyclerView.HORIZONTAL)
                .divider {
                    // Puts an 8 dp gap between neighbouring haircut items.
                    setDivider(DimenUtils.dp(8, binding.levelBackground.context))
                }
                .setup {
                    addType<MaterialBean>(R.layout.item_activity_hair_change_exec_haircut_list)
                    onClick(R.id.iv_haircut) {
                        val material = getModel<MaterialBean>()
                        // The old index is read before select changes the selection. It is -1 when
                        // nothing is selected, when the material is not in models, or when models
                        // is null. Clicking the item that is already selected makes oldIndex equal
                        // modelPosition, so that row is refreshed twice.
                        val oldIndex = models?.indexOf(testGroupHolder.selectedMaterial) ?: -1
                        testGroupHolder.select(material, animate = true)
                        // Refresh both the previously selected item and the clicked one
                        if (oldIndex != -1) {
                            notifyItemChanged(oldIndex)
                        }
                        notifyItemChanged(modelPosition)
                    }
                    onBind {
                        val material = getModel<MaterialBean>()
                        val haircutItemBinding = ItemActivityHairChangeExecHaircutListBinding.bind(itemView)
                        // Selection is matched by materialId, while the click handler locates the
                        // old row through indexOf on the model itself.
                        val isSelected = testGroupHolder.selectedMaterial?.materialId == material.materialId
                        ImageLoader.load(
                            haircutItemBinding.haircutImage,
                            material.thumbUrl.orEmpty(),
                            DimenUtils.dp(12, context),
                        )
                        haircutItemBinding.selectedMask.visibility = if (isSelected) View.VISIBLE else View.GONE
                        // The foreground is cleared to null for rows that are not selected,
                        // because a recycled view holder may still carry the border from its last
                        // bind.
                        haircutItemBinding.haircutImage.foreground = if (isSelected) {
                            HairBorderDrawable(context, testGroupHolder.groupCode())
                        } else {
                            null
                        }
                    }
                }
        } else {
            // With the flag off, the list and the collapse view are taken out of the panel rather
            // than hidden.
            binding.panelContainer.removeView(binding.recyclerView)
            binding.panelContainer.removeView(binding.collapseView)
        }
    }

    fun isPanelVisible(): Boolean = panelOpen

    /**
     * Unlike expand, this does not check panelOpen first.
     */
    fun collapse() {
        if (!isFeatureEnabled()) return
        panelOpen = false
        binding.recyclerView.visibility = View.GONE
        binding.toggleIcon.visibility = View.VISIBLE
        binding.expandButton.visibility = View.VISIBLE
        // The title and the three collapsed-state views are restored to the state expand turned
        // off.
        binding.titleText.text = StringDecoder.decrypt("")
        binding.expandedTitle.visibility = View.GONE
        binding.hairTipView.visibility = View.GONE
        binding.collapseView.visibility = View.GONE
        closeCallback?.invoke()
    }

    /**
     * Only the selected view is animated, to 1.2 over 150 ms; the others are set back to 1 at
     * once, so the level picked last is the only enlarged one.
     */
    private fun highlightLevelView(selectedView: View, vararg hiddenViews: View) {
        selectedView.animate()
            .scaleXBy(1f)
            .scaleYBy(1f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(150)
            .start()
        hiddenViews.forEach { view ->
            view.scaleX = 1f
            view.scaleY = 1f
        }
    }
}
