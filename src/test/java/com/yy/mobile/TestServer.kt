package com.yy.mobile

import android.os.Looper
import com.yy.mobile.fansclub.core.FansClubProtocol
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntFrame
import org.robolectric.Shadows.shadowOf

/**
 * Plays the ent server in tests: takes the frames that the module sent and hands in answers.
 */
object TestServer {
    private val ent get() = ICoreManagerBase.getEntCore()

    /** Runs the main looper until the condition holds, giving background threads time. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The latest request of this min type, taken off the sent frames. */
    fun sent(minType: Uint32): Unpack {
        var frame: EntFrame? = null
        waitFor {
            frame = ent.sentFrames.lastOrNull { it.minType == minType }
            frame != null
        }
        ent.sentFrames.clear()
        return Unpack(frame!!.bytes)
    }

    fun answer(minType: Uint32, pack: Pack, maxType: Uint32 = FansClubProtocol.MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB) {
        ent.receive(maxType, minType, pack.toBytes())
        waitFor { true }
    }

    fun <T> events(cls: Class<T>): List<T> {
        val events = mutableListOf<T>()
        RxBus.getDefault().register(cls, false).subscribe { events.add(it) }
        return events
    }
}
