/*
 * Stand-in for the surrounding app's shared preferences, on the app context's SharedPreferences.
 */
package com.yy.mobile.util.pref

import android.content.Context
import com.yy.mobile.config.BasicConfig

class CommonPref private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("CommonPref", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    companion object {
        @JvmStatic
        fun instance(): CommonPref = CommonPref(BasicConfig.getInstance().appContext)
    }
}
