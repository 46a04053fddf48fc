/*
 * Keeps the signed-in user's current medals in a map keyed by each medal's subbiz, for callers
 * that read it through userCurrentMedalInfo. The map is filled from two sources: a query sent each
 * time a channel is joined, and server push notifications received while the core is alive.
 * Leaving the channel empties it. The first init block must create the map before the second one
 * subscribes to pushes and may query at once, because both callbacks write into it.
 */
package com.yy.mobile.medal.core

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = IMedalCore::class)
@SuppressLint("CheckResult")
class MedalCoreImpl : AbstractBaseCore(), IMedalCore {

    companion object {
        const val TAG = "MedalCoreImpl"
    }

    /**
     * Entries are replaced per subbiz, so each subbiz holds at most one medal, the one written
     * last.
     */
    private lateinit var userMedalInfos: MutableMap<String, MedalInfo>

    private var mMedalCoreImplSniperEventBinder: `MedalCoreImpl$$EventBinder`? = null

    /**
     * Init blocks run in declaration order, so this block creates the map before the broadcast
     * callback or the immediate query below can write into it.
     */
    init {
        userMedalInfos = mutableMapOf()
    }

    init {
        // Registers the medal message classes before the broadcast subscription and any request
        // that uses them.
        MedalProtocol.registerProtocols()
        onEventBind()
        ICoreManagerBase.getEntCore().registerBroadcast(MedalProtocol.QueryMedalNotiy::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "$it")
                    // A pushed medal overwrites the entry for its subbiz even if it is expired,
                    // unlike the query path, which keeps only unexpired medals.
                    userMedalInfos[it.medal.subbiz] = it.medal
                }, Consumer<Throwable> {
                    MLog.error(TAG, "registerBroadcast QueryMedalNotiy error", it)
                })

        val channelCore = ICoreManagerBase.getChannelLinkCore()
        // If the core is created while already in a channel, no join event will arrive, so the
        // query is run here directly.
        if (channelCore.channelState == ChannelState.In_Channel) {
            onJoinChannelSuccess()
        }
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess()
    }

    private fun onJoinChannelSuccess() {
        val args = mutableMapOf<String, String>()
        // Each argument is sent as a decimal string; a top mic id of 123 becomes "123".
        args["aid"] = String.format("%d", ICoreManagerBase.getChannelLinkCore().currentTopMicId)
        args["sid"] = String.format("%d", ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)
        args["fansDisplayType"] = String.format("%d", 1)
        // Asks for medals of biz "publicScreen" with an empty subbiz; the request is sent on the
        // io scheduler and the map is updated on the main thread.
        queryUserMedals(LoginUtil.getUid(), "publicScreen", "", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "$it")
                    // Only code 0 updates the map. Existing entries are not cleared first, so a
                    // subbiz missing from the reply keeps its earlier value.
                    if (it.code.toInt() == 0) {
                        for (medal in it.medals) {
                            if (medal.expire.not()) {
                                userMedalInfos[medal.subbiz] = medal
                            }
                        }
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, "queryUserMedals error", it)
                })
    }

    override fun queryUserMedals(uid: Long, biz: String, subbiz: String, extend: MutableMap<String, String>): Flowable<MedalProtocol.QueryMedalResp> {
        val request = MedalProtocol.QueryMedalReq()
        request.uid = uid
        request.biz = biz
        request.subbiz = subbiz
        request.extend = extend
        // Returns the stream from sendEntRequest typed to the response class, so callers choose
        // the threads and handle errors.
        return this.sendEntRequest(MedalProtocol.QueryMedalResp::class.java, request)
    }

    override fun userCurrentMedalInfo(): MutableMap<String, MedalInfo> {
        // Returns the live map itself, not a copy, so callers see later joins, pushes and clears.
        return userMedalInfos
    }

    @BusEvent
    fun onLeaveChannel(evetArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        userMedalInfos.clear()
    }


    override fun onEventBind() {
        super.onEventBind()
        // One binder is created lazily and reused, so repeated calls do not build new binders.
        if (mMedalCoreImplSniperEventBinder == null) {
            mMedalCoreImplSniperEventBinder = `MedalCoreImpl$$EventBinder`()
        }
        mMedalCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMedalCoreImplSniperEventBinder != null) {
            mMedalCoreImplSniperEventBinder!!.unBindEvent()
        }
    }

}
