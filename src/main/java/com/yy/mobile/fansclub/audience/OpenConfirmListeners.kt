package com.yy.mobile.fansclub.audience

import android.view.View
import com.yy.mobile.fansclub.common.SecondConfirmationDialog
import com.yy.mobile.fansclub.core.FansClubProtocol
import com.yy.mobile.fansclub.core.IUnionFansclubCore
import com.yymobile.core.ICoreManagerBase

/**
 * 确认开通: joins the club of the anchor on mic for a month, then closes the confirmation and the
 * fans-club dialog. The answer comes as FansClubUserOpenEvent.
 */
internal class ConfirmOpenListener(private val listener: GoToOpenClickListener,
                                   private val dialogMd: SecondConfirmationDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        openUpFanClub(FansClubProtocol.OPT_OPEN)
        dialogMd.dismissAllowingStateLoss()
        listener.dialog.dismissAllowingStateLoss()
    }
}

/**
 * 取消开通: the confirmation dismisses itself.
 */
internal object CancelOpenListener : (View) -> Unit {
    override fun invoke(view: View) {}
}

internal fun openUpFanClub(opt: Int) {
    val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
    ICoreManagerBase.getCore(IUnionFansclubCore::class.java).onOpenUpFanClubReq(anchorId, 1, opt)
}
