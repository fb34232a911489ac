/*
 * A TabLayout subclass in which every constructor, after the super constructor runs, uses
 * reflection to write 10 into a declared TabLayout field whose name is returned by
 * CipherUtil.decrypt.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.CipherUtil

class MinAbleTabLayout : TabLayout {
    constructor(context: Context) : super(context) {
        forceTabMinWidth();
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        forceTabMinWidth();
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        forceTabMinWidth();
    }

    private fun forceTabMinWidth() {
        try {
            val field = TabLayout::class.java.getDeclaredField(CipherUtil.decrypt(""))
            field.isAccessible = true
            field[this] = 10
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
