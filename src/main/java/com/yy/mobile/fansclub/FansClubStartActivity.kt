/*
 * Runs the fans-club screen from start to finish. onCreate signs the user in from the intent
 * extras. It then creates the fans-club and medal cores, registers them with ICoreManagerBase and
 * subscribes to four RxBus events. Next it joins the channel and asks for the user's relation to
 * the anchor and the first page of the anchor's fans. The answers come back as events: the
 * relation answer updates relationStatus, the fans-club info fills the fans list, and an
 * open-dialog event shows the member or non-member dialog chosen by relationStatus. An open-up
 * answer shows a success dialog, a recharge prompt or the server's message. onDestroy disposes the
 * events, dismisses the popup, unbinds the cores and leaves the channel.
 */
package com.yy.mobile.fansclub

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.yy.mobile.R
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.fansclub.audience.AudienceFansClubDialog
import com.yy.mobile.fansclub.audience.NoneOpenedDialog
import com.yy.mobile.fansclub.bean.FansItemBean
import com.yy.mobile.fansclub.common.FansClubPopWindow
import com.yy.mobile.fansclub.common.FansClubSuccessDialog
import com.yy.mobile.fansclub.common.FansListItemView
import com.yy.mobile.fansclub.common.SecondConfirmationDialog
import com.yy.mobile.fansclub.common.SecondConfirmationType
import com.yy.mobile.fansclub.core.FansClubProtocol
import com.yy.mobile.fansclub.core.IUnionFansclubCore
import com.yy.mobile.fansclub.core.UnionFansClubCoreImpl
import com.yy.mobile.fansclub.event.FanClubRelatRspEvent
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.fansclub.event.FansClubUserOpenEvent
import com.yy.mobile.fansclub.event.MPAnchorFanClubInfoEvent
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalCoreImpl
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.pay.IPayCore
import io.reactivex.disposables.CompositeDisposable

/**
 * The start: signs the user in, creates the module's cores and registers them, joins the anchor's
 * channel, then shows the anchor's fans list and the fans-club tip popup, whose click opens the
 * fans-club dialog that the user's relation to the anchor asks for.
 */
class FansClubStartActivity : FragmentActivity() {

    /**
     * Intent extra keys, the ids used when an extra is absent, and how many fans the first page
     * asks for.
     */
    companion object {
        const val EXTRA_USER_UID = "userUid"
        const val EXTRA_ANCHOR_UID = "anchorUid"
        const val EXTRA_CHANNEL_ID = "channelId"
        const val DEFAULT_USER_UID = 30001L
        const val DEFAULT_ANCHOR_UID = 10001L
        const val DEFAULT_CHANNEL_ID = 20001L
        const val FANS_PAGE_SIZE = 20
    }

    /**
     * Holds every RxBus subscription made in onCreate, so onDestroy can dispose them all with one
     * call.
     */
    private val events = CompositeDisposable()
    /**
     * The cores this activity created; onDestroy calls onEventUnBind on each of them.
     */
    private var cores: List<AbstractBaseCore> = emptyList()
    /**
     * The last known relation of the user to the anchor, read by showFansClubDialog. Until the
     * relation answer arrives, it counts as not a member, so an early click opens
     * NoneOpenedDialog.
     */
    private var relationStatus = FansClubProtocol.STATUS_NOT_MEMBER
    /**
     * Kept only so that onDestroy can dismiss the popup.
     */
    private var popWindow: FansClubPopWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_live_fansclub_start)
        // NotifyUtils reads the application context from BasicConfig, so it is set before anything
        // else runs.
        BasicConfig.getInstance().appContext = applicationContext
        // Sign-in comes before the cores are made and any request is sent; with no extra, the user
        // is DEFAULT_USER_UID.
        LoginUtil.signIn(intent.getLongExtra(EXTRA_USER_UID, DEFAULT_USER_UID))

        // Each core is registered under its interface so the dialogs can look it up with
        // ICoreManagerBase.getCore, as AudienceFansClubDialog does for IUnionFansclubCore.
        val fansClubCore = UnionFansClubCoreImpl()
        val medalCore = MedalCoreImpl()
        ICoreManagerBase.register(IUnionFansclubCore::class.java, fansClubCore)
        ICoreManagerBase.register(IMedalCore::class.java, medalCore)
        cores = listOf(fansClubCore, medalCore)

        val bus = RxBus.getDefault()
        // The handlers are subscribed ahead of the channel join and the two requests further down,
        // whose answers some of these events carry.
        events.add(bus.register(FanClubRelatRspEvent::class.java, true).subscribe { relationStatus = it.status })
        events.add(bus.register(MPAnchorFanClubInfoEvent::class.java, true).subscribe { showFans(it) })
        events.add(bus.register(FansClubOpenDialogEvent::class.java, true).subscribe { showFansClubDialog() })
        events.add(bus.register(FansClubUserOpenEvent::class.java, true).subscribe { onOpenUpAnswer(it) })

        // The one anchor uid is used for the join and for both requests; with no extra it is
        // DEFAULT_ANCHOR_UID.
        val anchorUid = intent.getLongExtra(EXTRA_ANCHOR_UID, DEFAULT_ANCHOR_UID)
        ICoreManagerBase.getChannelLinkCore().join(intent.getLongExtra(EXTRA_CHANNEL_ID, DEFAULT_CHANNEL_ID), anchorUid)
        fansClubCore.onQueryFanClubRelatdReq(anchorUid)
        // Asks from offset 0 for FANS_PAGE_SIZE (20) fans; no later page is requested here.
        fansClubCore.onAnchorFanClubInfoReq(anchorUid, 0, FANS_PAGE_SIZE)

        val anchorView = findViewById<View>(R.id.start_anchor)
        val pop = FansClubPopWindow(this, "加入粉丝团，点亮专属勋章")
        popWindow = pop
        // The popup needs the anchor's window, which it has once attached.
        anchorView.post { pop.pop(anchorView, false) }
    }

    /**
     * Parses records as a JSON array of FansItemBean and appends one inflated row per fan,
     * labelled with the club name. Gson returns null for empty records, and then nothing is added.
     * Rows are only ever appended, so a second answer adds its fans below the ones already shown.
     */
    private fun showFans(event: MPAnchorFanClubInfoEvent) {
        val fansList = findViewById<ViewGroup>(R.id.start_fans_list)
        val fans = Gson().fromJson(event.records, Array<FansItemBean>::class.java) ?: return
        for (fan in fans) {
            // attachToRoot is false: the row takes its layout params from fansList but joins it
            // only through addView below.
            val row = layoutInflater.inflate(R.layout.rs_live_fans_list_item, fansList, false)
            FansListItemView(row).fillData(fan, event.clubName)
            fansList.addView(row)
        }
    }

    /**
     * Chooses on relationStatus alone: STATUS_NOT_MEMBER (0) gives NoneOpenedDialog and any other
     * status gives AudienceFansClubDialog, both shown under the same tag.
     */
    private fun showFansClubDialog() {
        val dialog = if (relationStatus == FansClubProtocol.STATUS_NOT_MEMBER) NoneOpenedDialog() else AudienceFansClubDialog()
        dialog.show(supportFragmentManager, "FansClubDialog")
    }

    /**
     * Handles the answer to an open or a renewal. RESULT_SUCCESS (0) stores the new status, so the
     * next dialog follows it, and shows a success dialog. RESULT_NOT_ENOUGH_BALANCE (2) offers a
     * recharge. Any other result shows the event's retmsg in a toast.
     */
    private fun onOpenUpAnswer(event: FansClubUserOpenEvent) {
        when (event.result) {
            FansClubProtocol.RESULT_SUCCESS -> {
                relationStatus = event.status
                // OPT_RENEW (2) picks the renewal success dialog; OPT_OPEN and every other opt
                // pick the open one.
                val type = if (event.opt == FansClubProtocol.OPT_RENEW) {
                    FansClubSuccessDialog.RENEW_SUCC_DIALOG
                } else {
                    FansClubSuccessDialog.OPEN_SUCC_DIALOG
                }
                FansClubSuccessDialog(this).Builder(this, type).setSureBtnUrl(event.url).build(this).show()
            }
            FansClubProtocol.RESULT_NOT_ENOUGH_BALANCE -> {
                val recharge = SecondConfirmationDialog.newInstance(SecondConfirmationType.notEnoughBlance)
                // The first listener starts a recharge, shows a toast when recharge returns false,
                // and then closes the prompt either way; the second listener does nothing.
                recharge.setClicklistner({
                    if (!ICoreManagerBase.getCore(IPayCore::class.java).recharge(this)) {
                        ToastCompat.makeText(this, "充值未完成", Toast.LENGTH_SHORT).show()
                    }
                    recharge.dismissAllowingStateLoss()
                }, {})
                recharge.show(supportFragmentManager, "FansClubMgr_rechargeDialog")
            }
            else -> ToastCompat.makeText(this, event.retmsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Subscriptions are disposed first, so no handler runs during the teardown of the popup, the
     * cores and the channel link that follows.
     */
    override fun onDestroy() {
        events.dispose()
        popWindow?.dismiss()
        cores.forEach { it.onEventUnBind() }
        ICoreManagerBase.getChannelLinkCore().leave()
        super.onDestroy()
    }
}
