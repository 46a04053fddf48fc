package com.yy.mobile.fansclub.common

import android.content.Context
import android.view.View
import android.widget.TextView
import com.yy.mobile.R
import com.yy.mobile.fansclub.bean.ExpiredFansClubMedalBean
import com.yy.mobile.fansclub.bean.FansClubMedalBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An active medal of the medals list: the medal with club name and level, the anchor's name, the
 * intimacy and the day it expires.
 */
class FansClubMedalsItemView(context: Context, val itemView: View) {
    private val medal: FansMedalView = itemView.findViewById(R.id.medal_view)
    private val anchorName: TextView = itemView.findViewById(R.id.medal_anchor_name)
    private val intimacy: TextView = itemView.findViewById(R.id.medal_intimacy)
    private val expiry: TextView = itemView.findViewById(R.id.medal_expiry)

    fun fillData(bean: FansClubMedalBean) {
        medal.fansMedalInfo(bean.club_name, bean.intimacy_level, MedalState.normal)
        anchorName.text = bean.screen_name
        intimacy.text = "亲密度 " + bean.intimacy
        // expired_at is in seconds
        expiry.text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(bean.expired_at * 1000)) + " 到期"
    }
}

/**
 * An expired medal of the medals list, greyed, in a row that marks it expired.
 */
class FansClubExpiredMedalsItemView(context: Context, val itemView: View) {
    private val medal: FansMedalView = itemView.findViewById(R.id.medal_view)
    private val anchorName: TextView = itemView.findViewById(R.id.medal_anchor_name)

    fun fillData(bean: ExpiredFansClubMedalBean) {
        medal.fansMedalInfo(bean.club_name, bean.intimacy_level, MedalState.expired)
        anchorName.text = bean.screen_name
    }
}
