/*
 * Robolectric tests of FansClubStartActivity, with TestServer playing the ent server. Each test
 * builds the activity, reads the frames it sent, feeds answers back, and then checks the fans
 * list, the tip popup and the dialog that the popup opens. Because answers are handled through the
 * main looper, every check that follows a click or an answer waits with TestServer.waitFor.
 */
package com.yy.mobile.fansclub

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.R
import com.yy.mobile.TestServer
import com.yy.mobile.fansclub.audience.AudienceFansClubDialog
import com.yy.mobile.fansclub.common.FansClubPopWindow
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FansClubStartActivityTest {

    @Test
    fun startShowsFansListAndPopupOpensDialogOfStatus() {
        val controller = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        val activity = controller.get()
        // setup() alone sends the relation query. sent waits for the latest frame of that min
        // type, clears the sent list and returns its body, whose first Uint32 is the anchor uid.
        assertEquals(FansClubStartActivity.DEFAULT_ANCHOR_UID, TestServer.sent(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ).popUint32().toLong())
        // The relation answer packs result 0, an empty message and status 1, and status 1 is what
        // later makes the popup open AudienceFansClubDialog.
        TestServer.answer(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP, Pack().push(Uint32(0)).push("").push(Uint32(1)))
        // Two fan records, with ranks 1 and 4, so the list gets exactly two rows.
        TestServer.answer(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP, anchorInfo("""[{"rank":1,"name":"a","level":3},{"rank":4,"name":"d","level":1}]"""))

        val rows = activity.findViewById<ViewGroup>(R.id.start_fans_list)
        assertEquals(2, rows.childCount)
        // The rank-1 row shows the high-mark image, while the rank-4 row shows its rank as text.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.image_fans_high_mark).visibility)
        assertEquals("4", rows.getChildAt(1).findViewById<TextView>(R.id.text_rank).text)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.performClick()
        // The dialog fragment is added asynchronously after the click, so the test waits for its
        // tag before checking its class.
        TestServer.waitFor { activity.supportFragmentManager.findFragmentByTag("FansClubDialog") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("FansClubDialog") is AudienceFansClubDialog)
        controller.destroy()
    }

    @Test
    fun secondPopupClickWithinASecondPostsNothingForAViewer() {
        val controller = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        // events only collects posts from the moment it subscribes, so it must be registered
        // before the clicks.
        val opens = TestServer.events(FansClubOpenDialogEvent::class.java)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.performClick()
        // This second click comes right after the first one, inside the one-second window, so only
        // one FansClubOpenDialogEvent is expected.
        popup.contentView.performClick()
        assertEquals(1, opens.size)
        controller.destroy()
    }

    @Test
    fun popShowsNothingOverAnAnchorThatIsNotVisible() {
        val controller = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        val anchor = controller.get().findViewById<View>(R.id.start_anchor)
        anchor.visibility = View.INVISIBLE
        val popup = FansClubPopWindow(controller.get(), "tip")
        // The anchor is INVISIBLE, so pop must leave the popup hidden even after the looper has
        // run.
        popup.pop(anchor, false)
        // waitFor { true } idles the main looper once, so any show that was posted has had its
        // chance to run.
        TestServer.waitFor { true }
        assertFalse(popup.isShowing)
        controller.destroy()
    }

    /**
     * The fields follow MPAnchorFanClubInfoEvent in order: result, retmsg, nickName, avatar,
     * ranking, topusers, finished, medal, clubName, members 2, records, end 1, then the urls and
     * extend maps, each sent as count 0.
     */
    private fun anchorInfo(records: String): Pack = Pack().push(Uint32(0)).push("").push("anchor").push("").push(Uint32(0))
        .push("").push(Uint32(0)).push("").push("铁粉团").push(Uint32(2)).push(records).push(Uint32(1)).push(Uint32(0)).push(Uint32(0))
}
