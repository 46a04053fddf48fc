/*
 * Stand-in for the surrounding app's toast helper: a plain android.widget.Toast.
 */
package com.yy.mobile.ui.widget.toast

import android.content.Context
import android.widget.Toast

object ToastCompat {
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)
}
