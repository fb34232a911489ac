/*
 * A text view that, whenever it is clicked, starts an activity for an Intent whose action and URI
 * both come from CipherUtil.decrypt.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.CipherUtil

class CaseNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        // Calling the override here installs the link-opening listener, even though null is
        // passed.
        setOnClickListener(null)
    }

    private fun openLink() {
        val uri = Uri.parse(CipherUtil.decrypt(""))
        val intent = Intent(CipherUtil.decrypt(""), uri)
        // startActivity throws ActivityNotFoundException if no activity can handle the intent.
        context.startActivity(intent)
    }

    // Any listener passed in is ignored; a click always opens the link
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener {
            openLink()
        }
    }
}
