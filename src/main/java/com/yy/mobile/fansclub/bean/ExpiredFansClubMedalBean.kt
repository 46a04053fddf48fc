/*
 * A medal list item that uses the expired layout, whose resource id also serves as its view type.
 * changeToExpired fills it from an ordinary FansClubMedalBean.
 */
package com.yy.mobile.fansclub.bean

import com.yy.mobile.R

class ExpiredFansClubMedalBean : FansClubMedalBean() {
    var isExpired = false

    override fun getItemViewType(): Int {
        return VIEWTYPE
    }


    /**
     * Copies all eleven fields that FansClubMedalBean declares, but leaves isExpired unchanged, so
     * callers must set that flag separately.
     */
    fun changeToExpired(bean: FansClubMedalBean) {
        this.id = bean.id
        this.screen_name = bean.screen_name
        this.avatar = bean.avatar
        this.intimacy = bean.intimacy
        this.intimacy_level = bean.intimacy_level
        this.club_name = bean.club_name
        this.expired_at = bean.expired_at
        this.medal_status = bean.medal_status
        this.validity_overlong = bean.validity_overlong
        this.living_id = bean.living_id
        this.prices = bean.prices

    }

    companion object {
        /**
         * This value shadows the parent's VIEWTYPE, and getItemViewType here returns it, which
         * keeps expired items apart from ordinary ones.
         */
        val VIEWTYPE: Int = R.layout.rs_live_audience_fans_club_manager_expired_item
    }

}
