/*
 * Feeds a RecyclerView list of fans-club medals. Each item's view type is also the layout resource
 * that onCreateViewHolder inflates, and it selects between a valid-medal holder, an expired-medal
 * holder and a tip holder. Pages are appended through addMoreDatas, which uses the
 * preDataIsExpired flag to decide how each page is handled. clealDatas empties the list and resets
 * that flag so the next page is checked again.
 */
package com.yy.mobile.fansclub.common.adpater

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.yy.mobile.fansclub.bean.ExpiredFansClubMedalBean
import com.yy.mobile.fansclub.bean.FansClubMedalBean
import com.yy.mobile.fansclub.common.FansClubExpiredMedalsItemView
import com.yy.mobile.fansclub.common.FansClubMedalsItemView
import com.yy.mobile.fansclub.common.FansclubMedalTipView
import com.yy.mobile.fansclub.common.IFansclubMedalItem

class FansclubMedalsAdpater(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each element provides getItemViewType, which gives both the holder kind and the layout to
     * inflate.
     */
    var mModalBeans: MutableList<IFansclubMedalItem> = ArrayList()
    private val mLayoutInflater: LayoutInflater
    /**
     * Set when a page has been split by expiry, and cleared only by clealDatas.
     */
    private var preDataIsExpired: Boolean = false

    private var mtipLayout: FansclubMedalTipView = FansclubMedalTipView()

    init {
        mLayoutInflater = LayoutInflater.from(context)
    }

    override fun getItemViewType(position: Int): Int {
        return mModalBeans.get(position).getItemViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // The view type is passed straight to inflate as a layout id, so each item type's VIEWTYPE
        // must be a layout resource.
        val itemView = mLayoutInflater.inflate(viewType, parent, false)
        if (viewType == FansClubMedalBean.VIEWTYPE) {
            val mItemView = FansClubMedalsItemView(context, itemView)
            return FansclubMedalViewHolder(mItemView)
        } else if (viewType == ExpiredFansClubMedalBean.VIEWTYPE) {
            var mItemView = FansClubExpiredMedalsItemView(context, itemView)
            return FansclubMedalExpiredViewHolder(mItemView)
        } else {
            // Any other type gets a tip holder, which onBindViewHolder never fills with data.
            return FansclubMedalTipViewHodler(itemView)
        }
    }

    fun addMoreDatas(datas: MutableList<IFansclubMedalItem>) {
        if (datas.isEmpty()) {
            return
        }
        // Once a page ends with an expired medal, it is split into valid and expired ones,
        // and every later page is shown as expired.
        val isLaterPage = preDataIsExpired
        if (!preDataIsExpired) {
            // Only the page's last item is tested, and the cast expects every item on the page to
            // be a FansClubMedalBean.
            var lastBean: FansClubMedalBean = datas.get(datas.size - 1) as FansClubMedalBean
            // expired_at is multiplied by 1000 and compared with the current time in milliseconds.
            // For example, 1,700 becomes 1,700,000 ms and counts as expired once the clock is past
            // that value.
            if (lastBean.expired_at * 1000 < System.currentTimeMillis()) {
                preDataIsExpired = true
                var isNotExpiredDatas: MutableList<IFansclubMedalItem> = ArrayList()
                var isExpiredDatas: MutableList<IFansclubMedalItem> = ArrayList()
                // The page is reordered in place: a page [A valid, B expired, C valid, D expired]
                // becomes [A, C, B', D'], where the primes are ExpiredFansClubMedalBean copies.
                for (item in datas) {
                    if ((item as FansClubMedalBean).expired_at * 1000 < System.currentTimeMillis()) {
                        var expiredBean: ExpiredFansClubMedalBean = ExpiredFansClubMedalBean()
                        expiredBean.isExpired = true
                        expiredBean.changeToExpired(item)
                        isExpiredDatas.add(expiredBean)
                    } else {
                        isNotExpiredDatas.add(item)
                    }
                }
                datas.clear()
                datas.addAll(isNotExpiredDatas)
                datas.addAll(isExpiredDatas)
            }
        }
        // Every item of a page after the split is added as an ExpiredFansClubMedalBean.
        if (isLaterPage) {
            var isExpiredDatas: MutableList<IFansclubMedalItem> = ArrayList()
            for (item in datas) {
                var expiredBean: ExpiredFansClubMedalBean = ExpiredFansClubMedalBean()
                expiredBean.isExpired = true
                expiredBean.changeToExpired(item as FansClubMedalBean)
                isExpiredDatas.add(expiredBean)
            }
            mModalBeans.addAll(isExpiredDatas)
        } else {
            mModalBeans.addAll(datas)
        }
        // Rebinds the whole list, not just the appended range.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mModalBeans.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) {
        if (holder is FansclubMedalViewHolder) {
            val medalView = holder.getFansclubMedalView()
            medalView.fillData(mModalBeans.get(position) as FansClubMedalBean)
        }
        if (holder is FansclubMedalExpiredViewHolder) {
            val medalView = holder.getFansclubMedalView()
            // Expired items arrive here as ExpiredFansClubMedalBean, so this cast matches the
            // converted entries.
            medalView.fillData(mModalBeans.get(position) as ExpiredFansClubMedalBean)
        }

    }

    /**
     * This method does not notify the adapter, so the caller must refresh the view or load a new
     * page.
     */
    fun clealDatas() {
        mModalBeans.clear()
        preDataIsExpired = false
    }
}
