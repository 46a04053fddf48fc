/*
 * Binds one fan-list row by wrapping an inflated item view and looking up its child views once, at
 * construction. fillData then writes a FansItemBean into those views: a badge image or a numeric
 * rank, the name, a fan medal, intimacy text and a round avatar loaded through Glide. Most child
 * views are nullable, and writes to a missing view are skipped.
 */
package com.yy.mobile.fansclub.common

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.mobile.R
import com.yy.mobile.fansclub.bean.FansItemBean

class FansListItemView(view: View) {

    private var mRank: TextView? = null
    private var mName: TextView? = null
    private var medalInfo: FansMedalView? = null
    private var mFansClubIntimacy: TextView? = null
    private var mAvatar: ImageView? = null

    private var imageFansHighMark: ImageView? = null

    private var context: Context

    var rootView: View

    init {

        // initView uses only the passed view, so it does not depend on context or rootView being
        // assigned first.
        initView(view)
        context = view.context
        rootView = view
    }

    private fun initView(view: View) {
        mRank = view.findViewById(R.id.text_rank)
        mName = view.findViewById(R.id.text_name)
        mAvatar = view.findViewById(R.id.image_avatar)
        medalInfo = view.findViewById(R.id.fansmedal)
        mFansClubIntimacy = view.findViewById(R.id.item_fans_club_intimacy)
        imageFansHighMark = view.findViewById(R.id.image_fans_high_mark)
    }

    fun fillData(
        userBean: FansItemBean?,
        name: String
    ) {
        // A null bean returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (userBean == null) {
            return
        }

        // Both rank views start hidden, and each branch below then shows exactly one of them;
        // visibility is written only when it differs from the target value.
        mRank?.run {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }

        imageFansHighMark?.run {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }

        // Ranks 1 to 3 show a badge image instead of the rank number
        val rank = userBean.rank
        if (rank == 1) {
            imageFansHighMark?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            imageFansHighMark?.setImageResource(R.drawable.live_fans_club_frist_rank)
            mRank?.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else if (rank == 2) {
            imageFansHighMark?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            imageFansHighMark?.setImageResource(R.drawable.live_fans_club_second_rank)
            mRank?.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else if (rank == 3) {
            imageFansHighMark?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            imageFansHighMark?.setImageResource(R.drawable.live_fans_club_thrid_rank)
            mRank?.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        } else {
            imageFansHighMark?.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
            // Any rank other than 1, 2 or 3 is shown as plain text, so rank 7 displays "7".
            mRank?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            mRank?.text = rank.toString()
        }

        mName?.text = userBean.name
        // The medal uses the name passed into fillData rather than the bean's name, together with
        // the bean's level, in the normal medal state.
        medalInfo?.fansMedalInfo(name, userBean.level, MedalState.normal)
        // For an intimacy of 120 this produces "+120亲密度".
        mFansClubIntimacy?.text = "+" + userBean.intimacy + "亲密度"

        // The placeholder shows while the avatar loads, and circleCrop crops the loaded image to a
        // circle.
        Glide.with(context)
                .load(userBean.avatar)
                .circleCrop()
                .placeholder(R.drawable.default_portrait)
                .into(mAvatar!!)
    }

    companion object {
        const val TAG = "FansListItemView"
    }
}
