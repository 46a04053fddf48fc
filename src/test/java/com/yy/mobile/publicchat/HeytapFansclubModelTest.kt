/*
 * Checks that HeytapFansclubModel.getSpannable covers the entry's note with exactly one
 * CenterAlignImageSpan, and that it returns a message without the note as it was. setUp gives
 * BasicConfig its context, which the model's base reads when the model is built.
 */
package com.yy.mobile.publicchat

import android.text.SpannableStringBuilder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yymobile.core.channel.ChannelMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeytapFansclubModelTest {
    private val entry = HeytapFansClubEntry("[fans]", "铁粉团", 5)

    @Before
    fun setUp() {
        // This must run before any HeytapFansclubModel is built, because the base model takes
        // mContext from BasicConfig when it is constructed.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun imageSpanCoversTheNote() {
        val text = HeytapFansclubModel().getSpannable(ChannelMessage(), SpannableStringBuilder("hi [fans] 主播好"), entry)
        val span = text.getSpans(0, text.length, CenterAlignImageSpan::class.java).single()
        // In "hi [fans] 主播好", "hi " takes indexes 0 to 2, so "[fans]" starts at 3. Its six
        // characters end, exclusive, at 9.
        assertEquals(listOf(3, 9), listOf(text.getSpanStart(span), text.getSpanEnd(span)))
    }

    @Test
    fun messageWithoutTheNoteComesBackUnchanged() {
        val text = HeytapFansclubModel().getSpannable(ChannelMessage(), SpannableStringBuilder("主播好"), entry)
        assertEquals("主播好", text.toString())
        // Asking for Any finds spans of every type, so this checks that nothing was attached.
        assertEquals(0, text.getSpans(0, text.length, Any::class.java).size)
    }
}
