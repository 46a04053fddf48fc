/*
 * Covers a chat message's note text with a fans-club medal image. It finds the entry's note in the
 * builder, renders the medal name and level into a drawable, and sets a center-aligned image span
 * over that text.
 */
package com.yy.mobile.publicchat

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.yy.mobile.fansclub.common.FansMedalView
import com.yy.mobile.fansclub.common.MedalState
import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel
import com.yy.mobile.ui.widget.CenterAlignImageSpan
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalBaseEntry

class HeytapFansclubModel : BasePublicChatMedalModel() {
    override fun getSpannable(message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry?): Spannable {
        checkIconVisible(message)
        // Both casts throw if the argument is null or is another type.
        val medal: HeytapFansClubEntry = entity as HeytapFansClubEntry
        val ssb: SpannableStringBuilder = spannable as SpannableStringBuilder
        // Only the first occurrence of the note is covered. If the note is absent, the builder is
        // returned unchanged.
        val index = ssb.toString().indexOf(medal.note)
        if (index > -1) {
            val medalView = FansMedalView(mContext)
            var drawable = medalView.fansMedalInfoToDrawable(medal.medalName, medal.level, MedalState.normal)
            drawable?.setBounds(0, 0, medalView.medalSize[0][0], medalView.medalSize[0][1])
            val imageSpan = drawable?.let {
                // 10dp converted to pixels
                val size = 10
                CenterAlignImageSpan(it, 0.0f, size * Resources.getSystem().displayMetrics.density)
            }
            // For example, a note found at 4 with length 3 spans 4 to 7.
            ssb.setSpan(imageSpan, index, index+medal.note.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
}
