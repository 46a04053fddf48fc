/*
 * Robolectric tests of every IUnionFansclubCore call over the real transport. setUp builds
 * FansClubStartActivity, which registers the core, and only then fetches it. Each test subscribes
 * to the answer event, calls the core, reads the request fields in wire order with
 * TestServer.sent, answers with a packed frame and checks the posted event. The server notices are
 * answered without any request, and the last test shows that a frame of another max type with the
 * same min type is not handled as a fans-club notice.
 */
package com.yy.mobile.fansclub.core

import com.yy.mobile.TestServer
import com.yy.mobile.fansclub.FansClubStartActivity
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.fansclub.event.FanClubRelatRspEvent
import com.yy.mobile.fansclub.event.FansClubAdminRspEvent
import com.yy.mobile.fansclub.event.FansClubChangeNameEvent
import com.yy.mobile.fansclub.event.FansClubUserLevelUpNotify
import com.yy.mobile.fansclub.event.FansClubUserMedalsEvent
import com.yy.mobile.fansclub.event.FansClubUserOpenEvent
import com.yy.mobile.fansclub.event.FansClubUserOptMedalEvent
import com.yy.mobile.fansclub.event.MPAnchorFanClubInfoEvent
import com.yy.mobile.fansclub.event.MPUserFanClubPageRspEvent
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Each call of the fans-club core through the core that the start registers and the real
 * transport, with the test playing the server.
 */
@RunWith(RobolectricTestRunner::class)
class UnionFansClubCoreTest {
    private lateinit var start: ActivityController<FansClubStartActivity>
    private lateinit var core: IUnionFansclubCore

    @Before
    fun setUp() {
        // The activity must be set up before getCore, because the start registers the core that
        // the tests use.
        start = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        core = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
    }

    @After
    fun tearDown() {
        // Destroying the start after each test keeps its listeners from seeing the next test's
        // frames.
        start.destroy()
    }

    private fun u(value: Int) = Uint32(value)

    @Test
    fun userFanClubPage() {
        // Subscribing before the call makes sure the answer event is not missed.
        val events = TestServer.events(MPUserFanClubPageRspEvent::class.java)
        core.onMobUserFanclubPageReq(7, 8)
        val req = TestServer.sent(MsgMinType.MOB_USER_FANCLUB_PAGE_REQ)
        // For onMobUserFanclubPageReq(7, 8) the frame carries the anchor 8 first, then the user 7,
        // the reverse of the argument order.
        assertEquals(listOf(8, 7), listOf(req.popUint32().toInt(), req.popUint32().toInt()))
        // The fields are result 0, status 1, an empty url map (count 0), clubInfo, leaders,
        // userInfo, taskInfo "task", tips, moneybtn, then the extend map sent as count 0.
        TestServer.answer(MsgMinType.MOB_USER_FANCLUB_PAGE_RSP, Pack().push(u(0)).push(u(1)).push(u(0))
            .push("club").push("").push("").push("task").push("").push("").push(u(0)))
        assertEquals("task", events.single().taskInfo)
    }

    @Test
    fun adminInfo() {
        val events = TestServer.events(FansClubAdminRspEvent::class.java)
        core.onMobFanClubAdminReq(8)
        // The admin request carries only the anchor id.
        assertEquals(8, TestServer.sent(MsgMinType.MOB_FANCLUB_ADMIN_REQ).popUint32().toInt())
        // The fields are result, name, status, btntext, tips, then the extend map sent as count 0.
        TestServer.answer(MsgMinType.MOB_FANCLUB_ADMIN_RSP, Pack().push(u(0)).push("铁粉团").push(u(1)).push("改名").push("").push(u(0)))
        assertEquals("铁粉团", events.single().name)
    }

    @Test
    fun rename() {
        val events = TestServer.events(FansClubChangeNameEvent::class.java)
        core.onMobFanClubChangeNameReq(8, "新名")
        val req = TestServer.sent(MsgMinType.MOB_FANCLUB_CHANGE_NAME_REQ)
        assertEquals(8, req.popUint32().toInt())
        assertEquals("新名", req.popString())
        // The fields are result, status 2, btntext, tip, then the extend map sent as count 0.
        TestServer.answer(MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP, Pack().push(u(0)).push(u(2)).push("").push("审核中").push(u(0)))
        assertEquals("审核中", events.single().tip)
    }

    @Test
    fun openUpSendsTheUnionTokenOfTheSignedInUser() {
        val events = TestServer.events(FansClubUserOpenEvent::class.java)
        core.onOpenUpFanClubReq(8, 1, FansClubProtocol.OPT_OPEN)
        val req = TestServer.sent(MsgMinType.MOB_OPEN_UP_FANCLUB_REQ)
        // The frame carries anchor 8, 1 month and OPT_OPEN, followed by an extend map.
        assertEquals(listOf(8, 1, FansClubProtocol.OPT_OPEN), List(3) { req.popUint32().toInt() })
        val extend = mutableMapOf<String, String>()
        UnmarshalContainer.unmarshalMapStringString(req, extend)
        // The core adds the signed-in user's uid as thirdUid and a non-empty thirdToken to that
        // map.
        assertEquals(FansClubStartActivity.DEFAULT_USER_UID.toString(), extend["thirdUid"])
        assertTrue(extend["thirdToken"]!!.isNotEmpty())
        // The fields follow FansClubUserOpenEvent in order, with expire 99 and opt 1.
        TestServer.answer(MsgMinType.MOB_OPEN_UP_FANCLUB_RSP, Pack().push(u(0)).push("").push(u(1)).push(u(99)).push("")
            .push(u(1)).push("club").push("http://rules").push(u(1)).push(u(0)))
        assertEquals("http://rules", events.single().url)
    }

    @Test
    fun anchorBasicInfoIsEmittedByTheReturnedFlowable() {
        // test() subscribes before the answer exists, so the value is recorded once the answer
        // frame arrives.
        val answer = core.onAnchorFanClubBasicReq(7, 8).test()
        val req = TestServer.sent(MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_REQ)
        // This request keeps the argument order: user 7, then anchor 8.
        assertEquals(listOf(7, 8), List(2) { req.popUint32().toInt() })
        TestServer.answer(MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_RSP, Pack().push(u(0)).push("basic").push(u(0)))
        answer.assertValue { it.retmsg == "basic" }
    }

    @Test
    fun anchorFanClubInfoPage() {
        val events = TestServer.events(MPAnchorFanClubInfoEvent::class.java)
        core.onAnchorFanClubInfoReq(8, 20, 10)
        // The frame carries anchor 8, start 20 and limit 10.
        assertEquals(listOf(8, 20, 10), TestServer.sent(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_REQ).let { r -> List(3) { r.popUint32().toInt() } })
        TestServer.answer(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP, Pack().push(u(0)).push("").push("").push("").push(u(0)).push("")
            .push(u(0)).push("").push("club").push(u(21)).push("[]").push(u(1)).push(u(0)).push(u(0)))
        // members and end come from the 21 and the 1 packed after the records string.
        assertEquals(listOf(21, 1), events.single().let { listOf(it.members, it.end.toInt()) })
    }

    @Test
    fun relationIsPostedOnlyOnResultZero() {
        val events = TestServer.events(FanClubRelatRspEvent::class.java)
        core.onQueryFanClubRelatdReq(8)
        // The start's own relation query from setup is also among the sent frames, and sent
        // returns the latest one, which is this call's.
        assertEquals(8, TestServer.sent(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ).popUint32().toInt())
        // Result 1 posts no event.
        TestServer.answer(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP, Pack().push(u(1)).push("failed").push(u(1)))
        assertTrue(events.isEmpty())
        // Result 0 posts the event with status 1.
        TestServer.answer(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP, Pack().push(u(0)).push("").push(u(1)))
        assertEquals(1, events.single().status)
    }

    @Test
    fun userMedalsPage() {
        val events = TestServer.events(FansClubUserMedalsEvent::class.java)
        core.onPMpQryUserMedalsReq(20, 10)
        // The medals request carries only start and limit.
        assertEquals(listOf(20, 10), TestServer.sent(MsgMinType.MOB_USER_QUERY_MEDALS_REQ).let { r -> List(2) { r.popUint32().toInt() } })
        TestServer.answer(MsgMinType.MOB_USER_QUERY_MEDALS_RSP, Pack().push(u(0)).push("").push(u(1)).push("").push("[{}]").push("").push(u(0)))
        assertEquals("[{}]", events.single().medals)
    }

    @Test
    fun wearMedal() {
        val events = TestServer.events(FansClubUserOptMedalEvent::class.java)
        core.onPMpOptUserMedalsReq(8, 1)
        // The medal operation request carries anchor 8, then opt 1.
        assertEquals(listOf(8, 1), TestServer.sent(MsgMinType.MOB_USER_QUERY_OPT_MEDALS_REQ).let { r -> List(2) { r.popUint32().toInt() } })
        TestServer.answer(MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP, Pack().push(u(0)).push("").push(u(1)).push(u(0)))
        assertEquals(1, events.single().opt)
    }

    @Test
    fun levelUpNotice() {
        val events = TestServer.events(FansClubUserLevelUpNotify::class.java)
        // The notice carries uid 7, level 5, a message, then the extend map sent as count 0; level
        // is widened to Long so the two values can share one list.
        TestServer.answer(MsgMinType.MOB_USER_LEVEL_UP_NOTIFY, Pack().push(u(7)).push(u(5)).push("升级").push(u(0)))
        assertEquals(listOf(7L, 5L), events.single().let { listOf(it.uid, it.level.toLong()) })
    }

    @Test
    fun openUpNoticeIsToasted() {
        // The open-up notice is a message plus the extend map, and the core shows the message as a
        // toast.
        TestServer.answer(MsgMinType.MOB_USER_OPEN_UP_NOTIRY, Pack().push("欢迎新粉丝").push(u(0)))
        assertEquals("欢迎新粉丝", ShadowToast.getTextOfLatestToast())
    }

    /** A message of another service that shares a min type with the fans club. */
    class OtherServiceNotice : EntProtocolAdapter(Uint32(7), MsgMinType.MOB_USER_OPEN_UP_NOTIRY)

    @Test
    fun frameOfAnotherMaxTypeIsIgnored() {
        /**
         * ProtosMapper now also knows OtherServiceNotice for max type 7 and the fans club's
         * open-up min type.
         */
        ProtosMapper.add(OtherServiceNotice::class.java)
        /**
         * Only the second frame, which has the fans-club max type, may toast, so exactly one toast
         * is expected.
         */
        TestServer.answer(MsgMinType.MOB_USER_OPEN_UP_NOTIRY, Pack(), Uint32(7))
        TestServer.answer(MsgMinType.MOB_USER_OPEN_UP_NOTIRY, Pack().push("fans").push(u(0)))
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
