/*
 * Plain stand-in for the surrounding app's channel, not rebuilt: it holds the joined channel and
 * the anchor on mic, set by join and leave, which post the channel events on RxBus.
 */
package com.yymobile.core.basechannel

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState

class ChannelLinkCoreStandIn : IChannelLinkCore {
    private var state = ChannelState.No_Channel
    private var channelInfo = ChannelInfo(0)
    private var topMicId = 0L

    override fun getCurrentTopMicId(): Long = topMicId

    override fun getChannelState(): ChannelState = state

    override fun getCurrentChannelInfo(): ChannelInfo = channelInfo

    fun join(topSid: Long, topMicId: Long) {
        state = ChannelState.In_Channel
        channelInfo = ChannelInfo(topSid)
        this.topMicId = topMicId
        RxBus.getDefault().post(IChannelLinkClient_onJoinChannelSuccess_EventArgs())
    }

    fun leave() {
        state = ChannelState.No_Channel
        channelInfo = ChannelInfo(0)
        topMicId = 0L
        RxBus.getDefault().post(IChannelLinkClient_leaveCurrentChannel_EventArgs())
    }
}
