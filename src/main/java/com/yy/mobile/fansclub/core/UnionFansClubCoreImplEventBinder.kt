/*
 * Binds a UnionFansClubCoreImpl to RxBus so that each received IEntClient_onReceive_EventArgs
 * reaches its onFansClubReceive. bindEvent must run first, because it sets target and subscribes;
 * until then projectEventConsume forwards nothing.
 */
package com.yy.mobile.fansclub.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

/**
 * Forwards received ent frames from RxBus to the target core.
 */
class `UnionFansClubCoreImpl$$EventBinder` : EventProxy<UnionFansClubCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IEntClient_onReceive_EventArgs) {
                (target as UnionFansClubCoreImpl).onFansClubReceive(event)
            }
        }
    }

    override fun bindEvent(target: UnionFansClubCoreImpl) {
        // compareAndSet makes any later bindEvent a no-op, so the target is never replaced and no
        // second subscription is added.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(this.mProjectConsumer))
        }
    }
}
