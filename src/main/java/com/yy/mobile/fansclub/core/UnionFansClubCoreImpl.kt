/*
 * Sends fan-club requests over the entertainment protocol channel and turns the fan-club replies
 * it receives into bus events. Creating the object registers the fan-club protocol types and binds
 * the bus handler, so replies can be delivered from the start. Each request method fills a
 * protocol object, wraps ids and counts in Uint32, sends it with sendEntRequest and logs it. Only
 * the basic-info request returns its reply directly, as a Flowable; the rest are answered later
 * through onFansClubReceive. That handler filters on max type, and onMsgMinTypeReceive then picks
 * a branch by min type, copies the reply's fields into an event and posts it on RxBus.
 */
package com.yy.mobile.fansclub.core

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.accesstoken.OauthToken
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.fansclub.common.NotifyUtils
import com.yy.mobile.fansclub.core.FansClubProtocol.*
import com.yy.mobile.fansclub.event.FanClubRelatRspEvent
import com.yy.mobile.fansclub.event.FansClubAdminRspEvent
import com.yy.mobile.fansclub.event.FansClubChangeNameEvent
import com.yy.mobile.fansclub.event.FansClubUserLevelUpNotify
import com.yy.mobile.fansclub.event.FansClubUserMedalsEvent
import com.yy.mobile.fansclub.event.FansClubUserOpenEvent
import com.yy.mobile.fansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.fansclub.event.MPAnchorFanClubInfoEvent
import com.yy.mobile.fansclub.event.MPUserFanClubPageRspEvent
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ent.protos.IEntProtocol

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = IUnionFansclubCore::class)
class UnionFansClubCoreImpl : AbstractBaseCore(), IUnionFansclubCore {
    /**
     * Holds the binder that connects onFansClubReceive to the bus. It is created on the first
     * onEventBind and reused by later binds, and onEventUnBind releases it.
     */
    private var mUnionFansClubCoreImplSniperEventBinder: EventBinder? = null

    init {
        // Protocol registration runs before the handler is bound, so the fan-club types are
        // registered before any reply can reach onFansClubReceive.
        FansClubProtocol.registerProtocols()
        onEventBind()
    }

    companion object {
        const val TAG = "UnionFansClubCoreImpl"
        /**
         * Result code that a related-query reply must carry before onMsgMinTypeReceive posts an
         * event for it.
         */
        const val Success = 0
        const val Failure = 1
    }

    /**
     * The answer arrives asynchronously as MPUserFanClubPageRspEvent on RxBus, posted from the
     * MOB_USER_FANCLUB_PAGE_RSP branch.
     */
    override fun onMobUserFanclubPageReq(userId: Long, anchorId: Long) {
        val req = PMpUserFanClubPageReq()
        req.anchorId = Uint32(anchorId)
        req.userid = Uint32(userId)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    override fun onMobFanClubAdminReq(anchorId: Long) {
        val req = PMpFanClubAdminReq()
        req.anchorid = Uint32(anchorId)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    override fun onMobFanClubChangeNameReq(anchorId: Long, name: String) {
        val req = PMpFanClubChangeNameReq()
        req.anchorUid = Uint32(anchorId)
        req.name = name
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    /**
     * Unlike the other requests, this one is sent only after the third-party uid and token are put
     * into req.extend. With the error consumer in place, a token failure is logged instead of
     * being thrown.
     */
    @SuppressLint("CheckResult")
    override fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int) {
        var req = PMpOpenUpFanClubReq()
        req.anchorid = Uint32(anchorId)
        req.months = Uint32(months)
        req.opt = Uint32(opt)
        // A local demo preference, false by default, swaps in placeholder credentials and sends at
        // once, without fetching a token.
        if(CommonPref.instance().getBoolean("isLocalDemoPro", false)){
            req.extend.put("thirdUid", "THIRD_UID_PLACEHOLDER")
            req.extend.put("thirdToken","THIRD_TOKEN_PLACEHOLDER")
            MLog.info(TAG, req.toString())
            sendEntRequest(req)
        }else{
            // The token is fetched on the io scheduler and delivered on the main thread, so the
            // request is sent from the main thread, after this method has returned.
            LoginUtil.getUnionToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).toObservable().subscribe(Consumer<OauthToken> {
                    // A null token, or a null openId or accessToken, is stored as an empty string,
                    // so the request is still sent. For example, a token with openId "a" and a
                    // null accessToken yields thirdUid "a" and thirdToken "".
                    req.extend.put("thirdUid", it?.openId?:"")
                    req.extend.put("thirdToken",it?.accessToken ?:"")
                    MLog.info(TAG, req.toString())
                    sendEntRequest(req)
                }, Consumer<Throwable> {
                    // On failure the request is never sent, so no FansClubUserOpenEvent will
                    // follow for this call.
                    MLog.info(TAG, "getUnionToken failed: $it")
                })
        }
    }

    /**
     * Unlike the fire-and-forget requests, this one passes the reply class to sendEntRequest and
     * returns a Flowable of the typed PMpAnchorFanClubBasicRsp. Because the request is logged
     * before it is sent, the log line appears even if sending fails.
     */
    override fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long):Flowable<PMpAnchorFanClubBasicRsp>{
        val req = PMpAnchorFanClubBasicReq()
        req.uid = Uint32(userUid)
        req.anchorid = Uint32(anchorId)
        MLog.info(TAG, req.toString())

        return sendEntRequest(PMpAnchorFanClubBasicRsp::class.java, req)
    }

    /**
     * start and limit page through the anchor's club data, and the reply comes back as
     * MPAnchorFanClubInfoEvent.
     */
    override fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int) {
        val req = PMpAnchorFanClubInfoReq()
        req.anchorid = Uint32(anchorId)
        req.start = Uint32(start)
        req.limit = Uint32(limit)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    /**
     * A reply is forwarded as FanClubRelatRspEvent only when its result equals Success.
     */
    override fun onQueryFanClubRelatdReq(anchorId: Long) {
        val req = PMpQryFanClubRelatdReq()
        req.anchorid = Uint32(anchorId)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())

    }

    /**
     * Pages through the user's medals with start and limit; the reply is posted as
     * FansClubUserMedalsEvent.
     */
    override fun onPMpQryUserMedalsReq(start: Int, limit: Int) {
        var req = PMpQryUserMedalsReq()
        req.start=Uint32(start)
        req.limit=Uint32(limit)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    /**
     * opt is passed through unchanged, and the reply echoes it back in FansClubUserOptMedalEvent.
     */
    override fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int) {
        var req = PMpOptUserMedalsReq()
        req.anchorId=Uint32(anchorId)
        req.opt=Uint32(opt)
        sendEntRequest(req)
        MLog.info(TAG, req.toString())
    }

    /**
     * *****************************************   接收协议   *********************************************************************
     */
    @BusEvent
    fun onFansClubReceive(busEventArgs: IEntClient_onReceive_EventArgs) {
        val protocol = busEventArgs.protocol
        // Messages of any other max type are ignored, so other modules' traffic sharing this bus
        // event passes through untouched.
        if (protocol.maxType == FansClubProtocol.MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB) {
            onMsgMinTypeReceive(protocol)
        }

    }
    /**
     * Each branch casts the protocol to the reply class tied to its min type, and the cast also
     * smart-casts protocol for the field reads that follow. Min types not listed here are dropped
     * without logging.
     */
    private fun onMsgMinTypeReceive(protocol: IEntProtocol) {
        val minType = protocol.minType
        if (minType == FansClubProtocol.MsgMinType.MOB_USER_LEVEL_UP_NOTIFY) {
            MLog.info(TAG, (protocol as PMobUserLevelUpNotify).toString())
            val notify = FansClubUserLevelUpNotify(
                protocol.uid.toLong(),
                protocol.level.toInt(),
                protocol.msg,
                protocol.extend)
            RxBus.getDefault().post(notify)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_USER_FANCLUB_PAGE_RSP) {
            MLog.info(TAG, (protocol as PMpUserFanClubPageRsp).toString())
            val event = MPUserFanClubPageRspEvent()
            // Fields are copied in their protocol form; this branch does no toInt or toLong
            // conversion.
            event.result=protocol.result
            event.status=protocol.status
            event.detailPageUrls=protocol.detailPageUrls
            event.clubInfo=protocol.clubInfo
            event.leaders=protocol.leaders
            event.userInfo=protocol.userInfo
            event.taskInfo=protocol.taskInfo
            event.tips=protocol.tips
            event.moneybtn=protocol.moneybtn
            event.extend=protocol.extend
            RxBus.getDefault().post(event)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_FANCLUB_ADMIN_RSP) {
            MLog.info(TAG, (protocol as PMpFanClubAdminRsp).toString())
            val notify = FansClubAdminRspEvent(
                protocol.result.toInt(),
                protocol.name,
                protocol.status.toInt(),
                protocol.btntext,
                protocol.tips,
                protocol.extend)
            RxBus.getDefault().post(notify)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP) {
            MLog.info(TAG, (protocol as PMpFanClubChangeNameRsp).toString())

            val notify = FansClubChangeNameEvent(
                protocol.result.toInt(),
                protocol.status.toInt(),
                protocol.btntext,
                protocol.tip,
                protocol.extend)
            RxBus.getDefault().post(notify)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_OPEN_UP_FANCLUB_RSP) {
            MLog.info(TAG, (protocol as PMpOpenUpFanClubRsp).toString())
            // Uint32 fields are converted, expire to Long and the rest to Int, while strings and
            // maps are passed as they are.
            val notify = FansClubUserOpenEvent(
                protocol.result.toInt(),
                protocol.retmsg,
                protocol.status.toInt(),
                protocol.expire.toLong(),
                protocol.medal,
                protocol.level.toInt(),
                protocol.clubname,
                protocol.url,
                protocol.opt.toInt(),
                protocol.extend)
            RxBus.getDefault().post(notify)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP) {
            MLog.info(TAG, (protocol as PMpAnchorFanClubInfoRsp).toString())
            val event = MPAnchorFanClubInfoEvent()
            event.nickName = protocol.nickName
            event.avatar = protocol.avatar
            event.ranking = protocol.ranking
            event.topusers = protocol.topusers
            event.finished = protocol.finished
            event.medal = protocol.medal
            event.clubName = protocol.clubName
            event.records = protocol.records
            event.result = protocol.result
            event.end = protocol.end
            event.retmsg = protocol.retmsg
            event.extend = protocol.extend
            // Only members is converted to Int in this branch; the other fields keep their
            // protocol types.
            event.members = protocol.members.toInt()
            event.urls=protocol.urls

            RxBus.getDefault().post(event)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP) {
            MLog.info(TAG, (protocol as PMpQryFanClubRelatdRsp).toString())
            // For example, result 0 posts the event; result 1, or any other value, only logs the
            // reply and posts nothing.
            if (protocol.result.toInt() == Success) {
                val notify = FanClubRelatRspEvent(protocol.retmsg,
                    protocol.status.toInt())
                RxBus.getDefault().post(notify)
            }
        } else if (minType == FansClubProtocol.MsgMinType.MOB_USER_QUERY_MEDALS_RSP) {
            MLog.info(TAG, (protocol as PMpQryUserMedalsRsp).toString())
            val notify = FansClubUserMedalsEvent(
                protocol.result.toInt(),
                protocol.retmsg,
                protocol.end.toInt(),
                protocol.help,
                protocol.medals,
                protocol.tips,
                protocol.extends)
            RxBus.getDefault().post(notify)
        } else if (minType == FansClubProtocol.MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP) {
            MLog.info(TAG, (protocol as PMpOptUserMedalsRsp).toString())
            val notify = FansClubUserOptMedalEvent(
                protocol.result.toInt(),
                protocol.retmsg,
                protocol.opt.toInt(),
                protocol.extends)
            RxBus.getDefault().post(notify)
        } else if(minType == FansClubProtocol.MsgMinType.MOB_USER_OPEN_UP_NOTIRY){
            MLog.info(TAG, (protocol as PMobUserOpenUpNotify).toString())
            NotifyUtils.onUserOpenUpNotice(
                protocol.msg,protocol.extend)
        }
    }

    /**
     * Called from init as well as by the base core. The null check keeps one binder instance
     * across repeated binds, while bindEvent(this) runs on every call.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (mUnionFansClubCoreImplSniperEventBinder == null) {
            mUnionFansClubCoreImplSniperEventBinder = `UnionFansClubCoreImpl$$EventBinder`()
        }
        mUnionFansClubCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call leaves this a no-op when no binder was ever created. The binder is kept
        // afterwards, so a later onEventBind reuses it.
        mUnionFansClubCoreImplSniperEventBinder?.unBindEvent()
    }

}
