/*
 * Stand-in for the surrounding app's base of every core: sends ent requests through the ent
 * transport of ICoreManagerBase and gives subclasses their event bind hooks.
 */
package com.yymobile.core

import com.yymobile.core.ent.protos.IEntProtocol
import io.reactivex.Flowable

open class AbstractBaseCore {
    fun sendEntRequest(protocol: IEntProtocol) {
        ICoreManagerBase.getEntCore().send(protocol)
    }

    fun <T> sendEntRequest(cls: Class<T>, protocol: IEntProtocol): Flowable<T> =
        ICoreManagerBase.getEntCore().request(cls, protocol)

    open fun onEventBind() {}

    open fun onEventUnBind() {}
}
