package com.yy.mobile

import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import com.yy.mobile.fansclub.FansClubStartActivity
import com.yy.mobile.fansclub.core.FansClubProtocol
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntFrame
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    /** The latest request of this min type; the sent frames are cleared. */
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

    /** Launches the start, answers the relation query with this status and taps the tip popup. */
    fun openFansClubDialog(status: Int): ActivityController<FansClubStartActivity> {
        val start = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        answer(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP, Pack().push(Uint32(0)).push("").push(Uint32(status)))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        fragment(start.get(), "FansClubDialog")
        return start
    }

    /** The fragment shown under this tag, once it is there. */
    fun fragment(activity: FansClubStartActivity, tag: String): Fragment {
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!
    }

    fun click(activity: FansClubStartActivity, tag: String, id: Int) {
        fragment(activity, tag).view!!.findViewById<View>(id).performClick()
        waitFor { true }
    }
}
