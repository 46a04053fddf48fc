/*
 * Stand-ins for the surrounding app's small utilities (com.yy.mobile.util) that this module calls.
 */
package com.yy.mobile.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

object ResolutionUtils {
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}

object StringUtils {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
