/*
 * Stand-in for the surrounding app's core registry: the cores by their interface, the ent
 * transport, and the surrounding app's channel, live-state, chat-input and billing stand-ins.
 */
package com.yymobile.core

import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreStandIn
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yymobile.core.basechannel.ChannelLinkCoreStandIn
import com.yymobile.core.ent.EntCore
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreStandIn
import com.yymobile.core.pay.IPayCore
import com.yymobile.core.pay.PayCoreStandIn
import java.util.concurrent.ConcurrentHashMap

object ICoreManagerBase {
    private val cores = ConcurrentHashMap<Class<*>, Any>()
    private val entCore = EntCore()
    private val channelLinkCore = ChannelLinkCoreStandIn()

    init {
        register(IMobileLiveCore::class.java, MobileLiveCoreStandIn())
        register(IChatEmotionCore::class.java, ChatEmotionCoreStandIn())
        register(IPayCore::class.java, PayCoreStandIn())
    }

    fun <T : Any> register(cls: Class<T>, core: T) {
        cores[cls] = core
    }

    fun <T> getCore(cls: Class<T>): T = cls.cast(cores[cls])

    fun getChannelLinkCore(): ChannelLinkCoreStandIn = channelLinkCore

    fun getEntCore(): EntCore = entCore
}
