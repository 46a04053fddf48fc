/*
 * Holds the data for one fans club medal list item and reports its view type through
 * IFansclubMedalItem. Every field starts at zero or an empty string until it is set.
 */
package com.yy.mobile.fansclub.bean

import com.yy.mobile.fansclub.base.MedalBeanViewId
import com.yy.mobile.fansclub.common.IFansclubMedalItem

/**
 * 灯牌列表项
 */
open class FansClubMedalBean : IFansclubMedalItem {
    companion object {
        /**
         * Taken from MedalBeanViewId when the class initializes. ExpiredFansClubMedalBean
         * overrides getItemViewType to return its own value instead.
         */
        val VIEWTYPE: Int = MedalBeanViewId.viewId()
    }

    var id: Long = 0L
    var screen_name: String = ""
    var avatar: String = ""
    var intimacy: Int = 0
    var intimacy_level: Int = 0
    var club_name: String = ""
    var expired_at: Long = 0L
    var medal_status: Int = 0
    var validity_overlong: Int = 0
    var living_id = 0
    var prices: Int = 0

    override fun getItemViewType(): Int {
        return VIEWTYPE
    }

    /**
     * Prints all eleven fields in declaration order and wraps the string fields in single quotes.
     */
    override fun toString(): String {
        return "FansClubMedalBean(id=$id, screen_name='$screen_name', avatar='$avatar', " +
                "intimacy=$intimacy, intimacy_level=$intimacy_level, club_name='$club_name', " +
                "expired_at=$expired_at, medal_status=$medal_status, validity_overlong=$validity_overlong, " +
                "living_id=$living_id, prices=$prices)"
    }
}
