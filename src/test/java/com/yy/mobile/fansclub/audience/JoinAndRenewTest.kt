/*
 * Robolectric tests of joining and renewing a membership from the audience dialog. A button opens
 * a confirm dialog; its ok sends MOB_OPEN_UP_FANCLUB_REQ and closes the fans-club dialog, and the
 * answer then picks a success dialog or a recharge dialog. The tests check the request fields, the
 * dialog types, the toasts when there is no network or the recharge is not done, and that the rule
 * page loads exactly once.
 */
package com.yy.mobile.fansclub.audience

import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import com.yy.mobile.R
import com.yy.mobile.TestServer
import com.yy.mobile.fansclub.FansClubStartActivity
import com.yy.mobile.fansclub.common.FansClubSuccessDialog
import com.yy.mobile.fansclub.common.FansclubRuleWebComponent
import com.yy.mobile.fansclub.common.SecondConfirmationType
import com.yy.mobile.fansclub.core.FansClubProtocol
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JoinAndRenewTest {

    /**
     * The fields follow FansClubUserOpenEvent in order: result, retmsg, status 1, expire 0, medal,
     * level 1, clubname, the rule url, opt, then the extend map sent as count 0.
     */
    private fun openAnswer(result: Int, opt: Int) = Pack().push(Uint32(result)).push("余额不足").push(Uint32(1)).push(Uint32(0))
        .push("").push(Uint32(1)).push("铁粉团").push("http://rules").push(Uint32(opt)).push(Uint32(0))

    /** Confirms in the dialog under tag, checks the request sent and answers it with success. */
    private fun confirmAndSucceed(activity: FansClubStartActivity, tag: String, opt: Int): FansClubSuccessDialog {
        // Tapping ok in the confirm dialog under tag sends the open-up request.
        TestServer.click(activity, tag, R.id.ok_btn)
        val req = TestServer.sent(MsgMinType.MOB_OPEN_UP_FANCLUB_REQ)
        // The request starts with three Uint32 values: the anchor uid, 1 month and the opt passed
        // to this helper.
        assertEquals(listOf(FansClubStartActivity.DEFAULT_ANCHOR_UID.toInt(), 1, opt), List(3) { req.popUint32().toInt() })
        // The fans-club dialog is already gone before any answer arrives.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FansClubDialog"))
        TestServer.answer(MsgMinType.MOB_OPEN_UP_FANCLUB_RSP, openAnswer(FansClubProtocol.RESULT_SUCCESS, opt))
        // The success answer shows a plain Dialog, so it is read through ShadowDialog, not the
        // fragment manager.
        return ShadowDialog.getLatestDialog() as FansClubSuccessDialog
    }

    @Test
    fun joinFromTheOpenButtonToTheRulePageOnce() {
        val start = TestServer.openFansClubDialog(FansClubProtocol.STATUS_NOT_MEMBER)
        val activity = start.get()
        TestServer.click(activity, "FansClubDialog", R.id.btn_go_open)
        // Joining confirms under FansClubMgr_openComfireDialog and sends OPT_OPEN.
        val success = confirmAndSucceed(activity, "FansClubMgr_openComfireDialog", FansClubProtocol.OPT_OPEN)
        assertEquals(FansClubSuccessDialog.OPEN_SUCC_DIALOG, success.dialogType)
        val ok = success.findViewById<View>(R.id.btn_ok)
        // The ok button is tapped twice, and single() below requires that only one
        // FansclubRuleWebComponent was added.
        ok.performClick()
        ok.performClick()
        TestServer.waitFor { true }
        val rules = activity.supportFragmentManager.fragments.filterIsInstance<FansclubRuleWebComponent>().single()
        // The rule page loads the url from the open answer.
        assertEquals("http://rules", shadowOf(rules.view!!.findViewById<WebView>(R.id.rule_web)).lastLoadedUrl)
        start.destroy()
    }

    @Test
    fun renewToTheRenewSuccessDialog() {
        val start = TestServer.openFansClubDialog(1)
        TestServer.click(start.get(), "FansClubDialog", R.id.btn_renewal)
        // Renewing confirms under the AudienceFansClubDialog tag and sends OPT_RENEW, which gives
        // the renew success dialog.
        val success = confirmAndSucceed(start.get(), "AudienceFansClubDialog", FansClubProtocol.OPT_RENEW)
        assertEquals(FansClubSuccessDialog.RENEW_SUCC_DIALOG, success.dialogType)
        start.destroy()
    }

    @Test
    fun withoutNetworkTheOpenButtonOnlyToasts() {
        val start = TestServer.openFansClubDialog(FansClubProtocol.STATUS_NOT_MEMBER)
        val activity = start.get()
        // A null active network makes the open button show the no-network toast and add no confirm
        // dialog.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        TestServer.click(activity, "FansClubDialog", R.id.btn_go_open)
        assertEquals("无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("FansClubMgr_openComfireDialog"))
        start.destroy()
    }

    @Test
    fun shortBalanceAsksToRechargeWhichStaysUnpaid() {
        val start = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        // This answer comes without any request: RESULT_NOT_ENOUGH_BALANCE alone opens the
        // recharge dialog.
        TestServer.answer(MsgMinType.MOB_OPEN_UP_FANCLUB_RSP, openAnswer(FansClubProtocol.RESULT_NOT_ENOUGH_BALANCE, FansClubProtocol.OPT_OPEN))
        val recharge = TestServer.fragment(start.get(), "FansClubMgr_rechargeDialog")
        // The dialog's "type" argument selects the not-enough-balance form of
        // SecondConfirmationType.
        assertEquals(SecondConfirmationType.notEnoughBlance, recharge.arguments!!.getSerializable("type"))
        // No recharge happens in the test, so ok ends with the not-completed toast.
        TestServer.click(start.get(), "FansClubMgr_rechargeDialog", R.id.ok_btn)
        assertEquals("充值未完成", ShadowToast.getTextOfLatestToast())
        start.destroy()
    }
}
