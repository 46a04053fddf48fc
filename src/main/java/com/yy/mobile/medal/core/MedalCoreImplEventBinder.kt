/*
 * Routes channel join and leave events from RxBus to the matching handlers on MedalCoreImpl.
 * bindEvent stores the target and subscribes to both event types only on the first call, guarded
 * by the atomic invoke flag. While that flag is set, projectEventConsume dispatches each incoming
 * event by its type; any other event is ignored.
 */
package com.yy.mobile.medal.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `MedalCoreImpl$$EventBinder` : EventProxy<MedalCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped.
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                (target as MedalCoreImpl).onJoinChannelSuccess(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                (target as MedalCoreImpl).onLeaveChannel(event)
            }
        }
    }

    override fun bindEvent(target: MedalCoreImpl) {
        // The compare-and-set makes binding happen once, so a second bindEvent adds no duplicate
        // subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }
}
