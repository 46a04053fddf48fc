/*
 * Holders for the three kinds of row in the medals list: an active medal, an expired medal and the
 * closing tip row. The first two keep the item view object that fills their row; the tip holder
 * keeps only its view.
 */
package com.yy.mobile.fansclub.common.adpater

import android.support.v7.widget.RecyclerView
import android.view.View
import com.yy.mobile.fansclub.common.FansClubExpiredMedalsItemView
import com.yy.mobile.fansclub.common.FansClubMedalsItemView

class FansclubMedalViewHolder(private val medalView: FansClubMedalsItemView) : RecyclerView.ViewHolder(medalView.itemView) {
    fun getFansclubMedalView(): FansClubMedalsItemView = medalView
}

class FansclubMedalExpiredViewHolder(private val medalView: FansClubExpiredMedalsItemView) :
    RecyclerView.ViewHolder(medalView.itemView) {
    fun getFansclubMedalView(): FansClubExpiredMedalsItemView = medalView
}

class FansclubMedalTipViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView)
