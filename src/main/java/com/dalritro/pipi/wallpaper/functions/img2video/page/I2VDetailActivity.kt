/*
 * Reads the item from its intent extra, fills in the cover and the name, and wires up the back and
 * make buttons. The view model carries state between the steps: a cropped photo is posted on
 * mediaPairs, and a submitted set of photos arrives on material, whose change starts the making
 * screen. Results from the screens this activity starts come back through onActivityResult and are
 * told apart by request code.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vDetailBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.luck.picture.lib.entity.I2VSampleItem
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader
import unnamed.showShort

/**
 * One image-to-video item: its cover and name; "make" opens the two-photo dialog, a cropped photo comes back to it
 * from [I2VImgCropActivity], and the submitted photos go on to [I2VMakingActivity].
 */
class I2VDetailActivity : BaseNatureActivity<ActivityI2vDetailBinding, I2VDetailVM>() {

    companion object {
        private const val EXTRA_ITEM = "i2v_item"

        fun start(context: Context, item: I2VListItem) {
            context.startActivity(Intent(context, I2VDetailActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // finish returns Unit, so without the extra, initView ends here and nothing is wired up.
        val item = intent.getParcelableExtra<I2VListItem>(EXTRA_ITEM) ?: return finish()
        viewModel.item = item
        ImageLoader.load(binding.ivCover, item.thumbUrl)
        binding.tvName.text = item.materialName
        binding.btnBack.setOnClickListener { finish() }
        binding.btnMake.setOnClickListener { I2VMultiImgSelectDialog.show(this, selectParams(item)) }
        // LiveData replays its last value to a new observer, for example after a rotation while
        // the view model lives on. Remembering that value makes sure only a newly submitted
        // material starts the making screen.
        val delivered = viewModel.material.value
        viewModel.material.observe(this) { if (it !== delivered) I2VMakingActivity.start(this, it) }
    }

    /** The picker's settings for [item]: its own samples of the item's kind (two photos or a group photo). */
    private fun selectParams(item: I2VListItem): I2VImgSelectParams {
        // A GROUP item (imgType 1) takes the group samples (combinType 1) and asks for a group
        // photo. Every other imgType takes the two-photo samples (combinType 0).
        val combinType = if (item.imgType == I2VUploadImgType.TWO.type) 0 else 1
        val samples = item.phToVodGraphDtos.filter { it.combinType == combinType }
            .map { I2VSampleItem(it.graphUrl, it.graphId, it.combinType) }
        return I2VImgSelectParams(item.checkFace == 1, item.imgType == I2VUploadImgType.GROUP.type, samples)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // a making that failed comes back with its error
        if (requestCode == I2VMakingActivity.REQUEST_CODE) data?.getStringExtra(I2VMakingActivity.RESULT_KEY)?.showShort(this)
        // Only a successful crop that carries data gets past this line; anything else stops here.
        if (requestCode != I2VImgCropActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val media = data.getParcelableExtra<LocalMedia>(I2VImgCropActivity.EXTRA_RESULT) ?: return
        // The slot index falls back to 1 when the extra is missing.
        viewModel.mediaPairs.value = media to data.getIntExtra(I2VImgCropActivity.EXTRA_INDEX, 1)
    }
}
