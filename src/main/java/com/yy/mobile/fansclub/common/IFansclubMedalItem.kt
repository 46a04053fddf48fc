package com.yy.mobile.fansclub.common

/**
 * An item of the medals list; its view type is the layout the item is inflated from.
 */
interface IFansclubMedalItem {
    fun getItemViewType(): Int
}
