/*
 * Stand-in for the surrounding app's ent transport (com.yymobile.core.ent), over no network; the
 * ent server is played by whoever holds this core. A sent request is marshalled with its
 * toString(ByteString) and kept in sentFrames. receive() unmarshals a frame into the class that
 * ProtosMapper registered for its types and hands it to the pending sendEntRequest(Class)
 * Flowables of that class, to registerBroadcast subscribers, and to RxBus as
 * IEntClient_onReceive_EventArgs.
 */
package com.yymobile.core.ent

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.IEntProtocol
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class EntFrame(val maxType: Uint32, val minType: Uint32, val bytes: ByteArray)

object ProtosMapper {
    private val classes = ConcurrentHashMap<Pair<Uint32, Uint32>, Class<out IEntProtocol>>()

    fun add(vararg protocols: Class<out IEntProtocol>) {
        for (cls in protocols) {
            val protocol = cls.getDeclaredConstructor().newInstance()
            classes[protocol.maxType to protocol.minType] = cls
        }
    }

    fun find(maxType: Uint32, minType: Uint32): Class<out IEntProtocol>? = classes[maxType to minType]
}

class EntCore {
    val sentFrames: MutableList<EntFrame> = CopyOnWriteArrayList()
    private val pending = CopyOnWriteArrayList<Pair<Class<*>, FlowableProcessor<Any>>>()
    private val received = PublishProcessor.create<IEntProtocol>().toSerialized()

    fun send(protocol: IEntProtocol) {
        val bs = ByteString()
        protocol.toString(bs)
        sentFrames.add(EntFrame(protocol.maxType, protocol.minType, bs.bytes))
    }

    /** Sends at once; the answer is kept for a subscriber that comes later. */
    @Suppress("UNCHECKED_CAST")
    fun <T> request(cls: Class<T>, protocol: IEntProtocol): Flowable<T> {
        val answer = ReplayProcessor.create<T>()
        pending.add(cls to answer as FlowableProcessor<Any>)
        send(protocol)
        return answer
    }

    fun <T> registerBroadcast(cls: Class<T>): Flowable<T> = received.ofType(cls).onBackpressureBuffer()

    fun receive(maxType: Uint32, minType: Uint32, bytes: ByteArray) {
        val cls = ProtosMapper.find(maxType, minType)
        if (cls == null) {
            MLog.info("EntCore", "no protocol registered for $maxType/$minType")
            return
        }
        val protocol = cls.getDeclaredConstructor().newInstance()
        protocol.unString(ByteString().apply { setBytes(bytes) })
        for (request in pending.filter { it.first == cls }) {
            pending.remove(request)
            request.second.onNext(protocol)
            request.second.onComplete()
        }
        received.onNext(protocol)
        RxBus.getDefault().post(IEntClient_onReceive_EventArgs(protocol))
    }
}
