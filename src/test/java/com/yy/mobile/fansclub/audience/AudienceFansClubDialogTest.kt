/*
 * Robolectric tests of the audience fans-club dialog, opened through TestServer.openFansClubDialog
 * with status 1. Each test taps a task or pages through the medals list, answers the medal queries
 * the dialog sends, and checks the events posted, the toasts and the view types shown. Event
 * collectors are registered before the taps, because they only see later posts.
 */
package com.yy.mobile.fansclub.audience

import android.support.v7.widget.RecyclerView
import android.view.View
import com.yy.mobile.R
import com.yy.mobile.TestServer
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.fansclub.bean.ExpiredFansClubMedalBean
import com.yy.mobile.fansclub.bean.FansClubMedalBean
import com.yy.mobile.fansclub.common.adpater.FansclubMedalExpiredViewHolder
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.fansclub.event.FansClubTaskShareLiveEvent
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AudienceFansClubDialogTest {

    @Test
    fun taskClickPostsItsEventAndClosesTheDialog() {
        // Status 1 opens the audience dialog, as the start test shows.
        val start = TestServer.openFansClubDialog(1)
        val shares = TestServer.events(FansClubTaskShareLiveEvent::class.java)
        TestServer.fragment(start.get(), "FansClubDialog").view!!.findViewWithTag<View>("dailyShare").performClick()
        // The tap closes the dialog, so the test waits until its tag is gone before counting the
        // share events.
        TestServer.waitFor { start.get().supportFragmentManager.findFragmentByTag("FansClubDialog") == null }
        assertEquals(1, shares.size)
        start.destroy()
    }

    @Test
    fun withNoAnchorOnMicATaskOnlyToasts() {
        val start = TestServer.openFansClubDialog(1)
        val gifts = TestServer.events(OpentGiftComponent::class.java)
        // Leaving the channel link leaves no anchor on the mic, which turns the gift task into a
        // toast only.
        ICoreManagerBase.getChannelLinkCore().leave()
        TestServer.fragment(start.get(), "FansClubDialog").view!!.findViewWithTag<View>("dailyGift").performClick()
        TestServer.waitFor { true }
        // The toast text is checked as the dialog shows it, while no gift event is posted and the
        // dialog stays added.
        assertEquals("主播暂未开播", ShadowToast.getTextOfLatestToast())
        assertTrue(gifts.isEmpty())
        assertTrue(start.get().supportFragmentManager.findFragmentByTag("FansClubDialog")!!.isAdded)
        start.destroy()
    }

    /**
     * The fields follow FansClubUserMedalsEvent in order: result 0, retmsg, end, help, a medals
     * JSON array with one entry per expiredAt value, tips, then the extends map sent as count 0.
     */
    private fun medalsPage(end: Int, vararg expiredAt: Long) = Pack().push(Uint32(0)).push("").push(Uint32(end)).push("")
        .push(expiredAt.joinToString(",", "[", "]") { """{"club_name":"团","screen_name":"主播","expired_at":$it}""" })
        .push("").push(Uint32(0))

    @Test
    fun medalsListSplitsThePageThatEndsExpiredAndShowsLaterPagesAsExpired() {
        val start = TestServer.openFansClubDialog(1)
        // A far-off expired_at, set against 1, which is long past.
        val future = 4102444800L
        // The first medals request starts at 0.
        assertEquals(0, TestServer.sent(MsgMinType.MOB_USER_QUERY_MEDALS_REQ).popUint32().toInt())
        // The first page has end 0: one future medal, which shows as active, then one with
        // expired_at 1, which shows as expired.
        TestServer.answer(MsgMinType.MOB_USER_QUERY_MEDALS_RSP, medalsPage(0, future, 1))
        // The next request starts at 2, which is the start of the first page plus its two medals.
        assertEquals(2, TestServer.sent(MsgMinType.MOB_USER_QUERY_MEDALS_REQ).popUint32().toInt())
        // The last page (end 1) has two future medals, and the test expects them to show as
        // expired anyway.
        TestServer.answer(MsgMinType.MOB_USER_QUERY_MEDALS_RSP, medalsPage(1, future, future))

        val list = TestServer.fragment(start.get(), "FansClubDialog").view!!.findViewById<RecyclerView>(R.id.medals_list)
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        val active = FansClubMedalBean.VIEWTYPE
        val expired = ExpiredFansClubMedalBean.VIEWTYPE
        // The expected rows are active, then expired from page one, then two expired from page
        // two, then one tip row last, for five items from four medals.
        assertEquals(listOf(active, expired, expired, expired, R.layout.rs_live_fansclub_medal_tip), types)
        // Measuring and laying out the list makes the RecyclerView bind view holders, so position
        // 2, a page-two medal, has a holder to check.
        list.measure(0, 0)
        list.layout(0, 0, 600, 2000)
        assertTrue(list.findViewHolderForAdapterPosition(2) is FansclubMedalExpiredViewHolder)
        start.destroy()
    }
}
