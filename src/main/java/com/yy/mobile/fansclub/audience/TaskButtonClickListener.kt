/*
 * Runs the action for a fans club task button, chosen by the String tag on that button, and then
 * dismisses the AudienceFansClubDialog. Gift and share tasks post events on RxBus, and the comment
 * task opens chat input through IChatEmotionCore. When getCurrentTopMicId() returns 0, it only
 * shows a toast and leaves the dialog open.
 */
package com.yy.mobile.fansclub.audience

import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.yy.mobile.RxBus
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.fansclub.event.FansClubTaskShareLiveEvent
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCore

/**
 * 任务按钮监听
 */
internal class TaskButtonClickListener(private val buttonTask: TextView, private val dialog: AudienceFansClubDialog) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // 主播未开播时只提示，不处理任务
        var channelLinkCore: IChannelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // A top mic id of 0 is treated as the anchor not being live. Returning here skips the
        // dismiss at the end.
        if (channelLinkCore.getCurrentTopMicId() == 0L) {
            ToastCompat.makeText(dialog.context!!, "主播暂未开播", Toast.LENGTH_SHORT).show()
            return
        }
        // The tag must be a String. Each branch below compares it to a fixed key, and a tag that
        // matches none of them still reaches the dismiss.
        val behaviourMark = buttonTask.tag as String
        // select the corresponding action according to tag
        if ("dailyGift" == behaviourMark || "dailyMoreGift" == behaviourMark) {
            // rx通知main界面打开公屏礼物
            val openGift = OpentGiftComponent(true)
            RxBus.getDefault().post(openGift)
        }
        // 弹出专属礼物
        if ("exclusiveGift" == behaviourMark) {
            // Unlike the daily gift branch, this event passes a second true flag.
            val openGift = OpentGiftComponent(true, true)
            RxBus.getDefault().post(openGift)
        }
        // 每日转发任务
        if ("dailyShare" == behaviourMark) {
            val shareLiveEvent = FansClubTaskShareLiveEvent(true)
            RxBus.getDefault().post(shareLiveEvent)
        }
        // 每日公屏评论任务
        if ("dailyComment" == behaviourMark) {
            val emotionCore = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
            emotionCore.showChatInputBroadcast(true)
        }
        // Reached for every tag once the top mic check passes. The state-loss-tolerant variant
        // lets the dismiss run even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
    }
}
