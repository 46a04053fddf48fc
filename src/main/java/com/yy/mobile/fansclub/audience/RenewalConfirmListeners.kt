package com.yy.mobile.fansclub.audience

import android.view.View
import com.yy.mobile.fansclub.common.SecondConfirmationDialog
import com.yy.mobile.fansclub.core.FansClubProtocol

/**
 * 确认续费: renews the membership of the anchor on mic for a month, then closes the confirmation
 * and the fans-club dialog. The answer comes as FansClubUserOpenEvent.
 */
internal class RenewalConfirmListener(private val listener: RenewalClickListener,
                                      private val dialogMd: SecondConfirmationDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        openUpFanClub(FansClubProtocol.OPT_RENEW)
        dialogMd.dismissAllowingStateLoss()
        listener.dialog.dismissAllowingStateLoss()
    }
}

/**
 * 取消续费: the confirmation dismisses itself.
 */
internal object RenewalCancelListener : (View) -> Unit {
    override fun invoke(view: View) {}
}
