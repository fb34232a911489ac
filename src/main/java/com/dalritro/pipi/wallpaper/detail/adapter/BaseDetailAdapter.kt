/*
 * Common base for detail-page play-list adapters of MaterialBean items, keeping the host activity
 * public for subclasses.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import androidx.appcompat.app.AppCompatActivity
import com.brimelor.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

abstract class BaseDetailAdapter(
    val activity: AppCompatActivity,
    layoutRes: Int
) : BasePlayListAdapter<MaterialBean>(layoutRes) {
}
