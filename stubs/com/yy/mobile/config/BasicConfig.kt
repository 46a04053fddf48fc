/*
 * Stand-in for the surrounding app's configuration: the application context, which the start gives.
 */
package com.yy.mobile.config

import android.content.Context

class BasicConfig private constructor() {
    lateinit var appContext: Context

    companion object {
        private val instance = BasicConfig()

        @JvmStatic
        fun getInstance(): BasicConfig = instance
    }
}
