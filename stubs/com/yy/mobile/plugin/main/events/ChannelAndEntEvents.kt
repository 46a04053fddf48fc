/*
 * Stand-ins for the surrounding app's RxBus events that this module takes: a received ent frame,
 * and joining and leaving a channel.
 */
package com.yy.mobile.plugin.main.events

import com.yymobile.core.ent.protos.IEntProtocol

class IEntClient_onReceive_EventArgs(val protocol: IEntProtocol)

class IChannelLinkClient_onJoinChannelSuccess_EventArgs

class IChannelLinkClient_leaveCurrentChannel_EventArgs
