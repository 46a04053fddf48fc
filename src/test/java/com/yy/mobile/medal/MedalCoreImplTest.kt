/*
 * Tests the medal core against the medal server that TestServer plays. Before each test, setUp
 * builds and sets up FansClubStartActivity with Robolectric and keeps the map that
 * userCurrentMedalInfo returns. The tests rely on that map being the core's live map, so it
 * changes as answers arrive. One test decodes the query that joining sent and answers it. The
 * other feeds notices and then leaves the channel. tearDown destroys the activity after each test.
 */
package com.yy.mobile.medal

import com.yy.mobile.TestServer
import com.yy.mobile.fansclub.FansClubStartActivity
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalProtocol
import com.yy.mobile.medal.core.MedalProtocol.MsgMinType
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The medal core as the start creates it and joins the anchor's channel.
 */
@RunWith(RobolectricTestRunner::class)
class MedalCoreImplTest {
    private lateinit var start: ActivityController<FansClubStartActivity>
    private lateinit var medals: MutableMap<String, *>

    @Before
    fun setUp() {
        start = Robolectric.buildActivity(FansClubStartActivity::class.java).setup()
        medals = ICoreManagerBase.getCore(IMedalCore::class.java).userCurrentMedalInfo()
    }

    @After
    fun tearDown() {
        start.destroy()
    }

    /**
     * Sends a server frame under the medal max type, where the min type picks the message.
     */
    private fun answer(minType: Uint32, pack: Pack) = TestServer.answer(minType, pack, MedalProtocol.MsgMaxType.MSG_MAX_TYPE_MEDAL)

    @Test
    fun joiningQueriesWithTheChannelAndKeepsUnexpiredMedals() {
        val req = TestServer.sent(MsgMinType.MSG_MIN_TYPE_USER_MEDALS_REQ)
        assertEquals(FansClubStartActivity.DEFAULT_USER_UID, req.popUint64().toLong())
        assertEquals("publicScreen", req.popString())
        // Reads past a string that the test does not check, because the args map comes after it.
        req.popString()
        val args = mutableMapOf<String, String>()
        UnmarshalContainer.unmarshalMapStringString(req, args)
        assertEquals("${FansClubStartActivity.DEFAULT_ANCHOR_UID}", args["aid"])
        assertEquals("${FansClubStartActivity.DEFAULT_CHANNEL_ID}", args["sid"])

        answer(MsgMinType.MSG_MIN_TYPE_USER_MEDALS_RSP, Pack().push(Uint32(0)).push("").push(Uint32(2))
            .push("fans").push(Uint32(0)).push("noble").push(Uint32(1)).push(Uint32(0)))
        // Polls until the core has stored the answer in the map.
        TestServer.waitFor { medals.isNotEmpty() }
        assertEquals(setOf("fans"), medals.keys)
    }

    @Test
    fun noticeReplacesAndLeavingClears() {
        answer(MsgMinType.MSG_MIN_TYPE_USER_MEDALS_NOTIFY, Pack().push("fans").push(Uint32(0)))
        assertEquals(setOf("fans"), medals.keys)
        // A notice for a subbiz that is already held replaces its entry. The expired entry stays
        // in the map, unlike an expired entry in the query answer.
        answer(MsgMinType.MSG_MIN_TYPE_USER_MEDALS_NOTIFY, Pack().push("fans").push(Uint32(1)))
        assertEquals("MedalInfo(subbiz='fans', expire=true)", medals["fans"].toString())
        ICoreManagerBase.getChannelLinkCore().leave()
        // The condition already holds, so this call adds only what waitFor does before it checks.
        TestServer.waitFor { true }
        assertTrue(medals.isEmpty())
    }
}
