/*
 * Handles a tap on the open button of NoneOpenedDialog. When the network is available, it shows a
 * SecondConfirmationDialog of type isJoinFansClub, wired to ConfirmOpenListener and
 * CancelOpenListener. Without a network it shows a toast instead. With a null context it does
 * nothing.
 */
package com.yy.mobile.fansclub.audience

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Toast

import com.yy.mobile.fansclub.common.SecondConfirmationDialog
import com.yy.mobile.fansclub.common.SecondConfirmationType
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils

/**
 * 去开通按钮监听
 */
internal class GoToOpenClickListener(val dialog: NoneOpenedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // 无网络不能点击开通按钮，开通按钮要回调二次确认
        if (dialog.context != null) {
            // This check runs before the confirmation dialog is built, so an offline tap only
            // shows the toast and returns.
            if (!NetworkUtils.isNetworkAvailable(dialog.context)) {
                ToastCompat.makeText(dialog.context!!, "无网络连接，请检查网络设置", Toast.LENGTH_SHORT)
                    .show()
                return
            } // 二次确认开通
            val dialogMd =
                SecondConfirmationDialog.newInstance(SecondConfirmationType.isJoinFansClub)
            dialogMd.setClicklistner(
                ConfirmOpenListener(this, dialogMd),
                CancelOpenListener
            )
            // The dialog's context must be a FragmentActivity, because its support fragment
            // manager hosts the confirmation dialog under this tag.
            dialogMd.show(
                (dialog.context as FragmentActivity).supportFragmentManager,
                "FansClubMgr_openComfireDialog"
            )
        }
    }
}
