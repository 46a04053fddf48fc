/*
 * Handles a tap on the renewal button of AudienceFansClubDialog by showing a
 * SecondConfirmationDialog of type renewal. RenewalConfirmListener receives this listener and the
 * confirmation dialog, and RenewalCancelListener handles cancel.
 */
package com.yy.mobile.fansclub.audience

import android.support.v4.app.FragmentActivity
import android.view.View

import com.yy.mobile.fansclub.common.SecondConfirmationDialog
import com.yy.mobile.fansclub.common.SecondConfirmationType

/**
 * 续费按钮监听
 */
internal class RenewalClickListener(val dialog: AudienceFansClubDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialogMd =
            SecondConfirmationDialog.newInstance(SecondConfirmationType.renewal)
        dialogMd.setClicklistner(
            RenewalConfirmListener(this, dialogMd),
            RenewalCancelListener
        )
        // The context must be a FragmentActivity; a null context or any other type makes this cast
        // throw.
        dialogMd.show(
            (dialog.context as FragmentActivity).supportFragmentManager,
            "AudienceFansClubDialog"
        )
    }

}
