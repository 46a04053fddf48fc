package com.yy.mobile.fansclub.base

import com.yy.mobile.R

object MedalBeanViewId {
    /**
     * The layout of an active medal item, which is also its view type.
     */
    fun viewId(): Int {
        return R.layout.rs_live_audience_fans_club_manager_item
    }
}
