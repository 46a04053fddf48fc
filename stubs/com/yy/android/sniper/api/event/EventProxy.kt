/*
 * Stand-in for the surrounding app's event binders: bindEvent subscribes a target's RxBus events,
 * unBindEvent drops them. EventBinder is the binder of any target, as a core holds it.
 */
package com.yy.android.sniper.api.event

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

interface TargetEventBinder<out T> {
    fun bindEvent(target: @UnsafeVariance T)

    fun unBindEvent()
}

typealias EventBinder = TargetEventBinder<Any?>

abstract class EventProxy<T> : TargetEventBinder<T> {
    /** True while bound: events are handed on only then. */
    val invoke = AtomicBoolean(false)
    var target: T? = null
    val mSniperDisposableList: MutableList<Disposable> = ArrayList()
    val mProjectConsumer = Consumer<Any> { projectEventConsume(it) }

    abstract fun projectEventConsume(event: Any?)

    override fun unBindEvent() {
        if (invoke.compareAndSet(true, false)) {
            mSniperDisposableList.forEach { it.dispose() }
            mSniperDisposableList.clear()
            target = null
        }
    }
}
