package com.yy.mobile.fansclub.common

import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.widget.toast.ToastCompat

object NotifyUtils {
    /**
     * Shows the message of a pushed open-up notice to the user.
     */
    fun onUserOpenUpNotice(msg: String, extend: Map<String, String>) {
        ToastCompat.makeText(BasicConfig.getInstance().appContext, msg, Toast.LENGTH_LONG).show()
    }
}
