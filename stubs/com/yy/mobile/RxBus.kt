/*
 * Stand-in for the surrounding app's event bus: an RxJava bus. register's second argument asks
 * for delivery on the main thread.
 */
package com.yy.mobile

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor

class RxBus private constructor() {
    private val bus = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> register(cls: Class<T>, onMainThread: Boolean): Flowable<T> {
        val events = bus.ofType(cls).onBackpressureBuffer()
        return if (onMainThread) events.observeOn(AndroidSchedulers.mainThread()) else events
    }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
