package com.yy.mobile.fansclub.common

import com.yy.mobile.R

/**
 * The tip row at the end of the medals list, a static layout.
 */
class FansclubMedalTipView : IFansclubMedalItem {
    override fun getItemViewType(): Int {
        return R.layout.rs_live_fansclub_medal_tip
    }
}
