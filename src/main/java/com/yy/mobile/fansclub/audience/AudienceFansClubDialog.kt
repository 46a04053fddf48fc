/*
 * Shows the member's fans-club dialog. onViewCreated gives the renewal button and each child of
 * task_buttons its click listener, then fills the medals list page by page. It subscribes to
 * FansClubUserMedalsEvent before sending the first request. Each answer appends its medals and
 * then either closes the list with a tip row or asks for the next page, starting at medalsLoaded.
 * The subscription lives from onViewCreated until onDestroyView.
 */
package com.yy.mobile.fansclub.audience

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.yy.mobile.R
import com.yy.mobile.RxBus
import com.yy.mobile.fansclub.bean.FansClubMedalBean
import com.yy.mobile.fansclub.common.FansclubMedalTipView
import com.yy.mobile.fansclub.common.IFansclubMedalItem
import com.yy.mobile.fansclub.common.adpater.FansclubMedalsAdpater
import com.yy.mobile.fansclub.core.IUnionFansclubCore
import com.yy.mobile.fansclub.event.FansClubUserMedalsEvent
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.Disposable

/**
 * 粉丝团弹框 of a member: renewal, the daily tasks (each button's tag names its task) and the
 * member's medals, asked for page by page until the last one has come.
 */
class AudienceFansClubDialog : PopupComponent() {
    /**
     * How many medals each request asks for.
     */
    companion object {
        const val MEDALS_PAGE_SIZE = 20
    }

    /**
     * The medals subscription, disposed in onDestroyView so that answers stop reaching the adapter
     * after the view is gone.
     */
    private var medalsEvents: Disposable? = null
    /**
     * How many medals have arrived so far, used as the start of the next request; for example,
     * after two full pages it is 40.
     */
    private var medalsLoaded = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_live_audience_fans_club_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_renewal).setOnClickListener(RenewalClickListener(this))
        val tasks = view.findViewById<ViewGroup>(R.id.task_buttons)
        for (i in 0 until tasks.childCount) {
            // Every child of task_buttons must be a TextView, or this cast throws.
            val buttonTask = tasks.getChildAt(i) as TextView
            buttonTask.setOnClickListener(TaskButtonClickListener(buttonTask, this))
        }

        val adapter = FansclubMedalsAdpater(view.context)
        val medalsList = view.findViewById<RecyclerView>(R.id.medals_list)
        medalsList.layoutManager = LinearLayoutManager(view.context)
        medalsList.adapter = adapter
        val core = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
        medalsEvents = RxBus.getDefault().register(FansClubUserMedalsEvent::class.java, true).subscribe {
            // Gson returns null for an empty payload, which is treated here as a page with no
            // medals.
            val medals = Gson().fromJson(it.medals, Array<FansClubMedalBean>::class.java) ?: emptyArray()
            adapter.addMoreDatas(medals.toMutableList<IFansclubMedalItem>())
            medalsLoaded += medals.size
            // end not 0 marks the last page and adds the tip row after the medals. Otherwise a
            // page with medals asks for the next one, and an empty page with end 0 stops the
            // paging without a tip row.
            if (it.end != 0) {
                adapter.mModalBeans.add(FansclubMedalTipView())
                adapter.notifyDataSetChanged()
            } else if (medals.isNotEmpty()) {
                core.onPMpQryUserMedalsReq(medalsLoaded, MEDALS_PAGE_SIZE)
            }
        }
        core.onPMpQryUserMedalsReq(0, MEDALS_PAGE_SIZE)
    }

    override fun onDestroyView() {
        medalsEvents?.dispose()
        super.onDestroyView()
    }
}
