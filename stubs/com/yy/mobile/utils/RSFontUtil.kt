/*
 * Stand-in for the surrounding app's font helper: the system typeface, bold or regular.
 */
package com.yy.mobile.utils

import android.graphics.Typeface
import android.widget.TextView

object RSFontUtil {
    fun setFont(textView: TextView?, bold: Boolean) {
        textView?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
