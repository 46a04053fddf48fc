/*
 * Shows a small tip popup with the constructor's text; clicking it while the network is up posts a
 * FansClubOpenDialogEvent on RxBus. Construction inflates the layout and fixes the size from
 * whether the logged-in user is broadcasting. pop then records the anchor, checks that it is
 * visible and that the activity is not finishing, and schedules caculateAndShow on mHandler,
 * either after 3000 ms or at once. The check runs again when the task fires. dismiss clears every
 * pending task on mHandler, so a delayed show queued by pop cannot fire after dismissal.
 */
package com.yy.mobile.fansclub.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.yy.mobile.R
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.utils.RSFontUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

class FansClubPopWindow(context: Context, text:String) : PopupWindow(context) {

    private var mContext:Context? = null
    private var mContentView: View? = null
    private var textTip:TextView? = null
    private var targetView: View? = null
    private var mTipsText:String = ""
    /**
     * Created on the thread that constructs the window, so delayed shows run on that thread's
     * looper; dismiss empties its queue.
     */
    internal var mHandler = Handler()
    /**
     * Time of the last click that posted an event while the user is not broadcasting; 0 means no
     * such click yet.
     */
    private var lastClickTime = 0L
    companion object {
        const val TAG = "FansClubPopWindow"
        /**
         * Delay in milliseconds that pop uses when needDelay is true.
         */
        const val TREASURE_BOX_TIPS_SHOW_DURATION: Long = 3000
    }

    init {
        mContext = context
        mTipsText = text
        initPopWindow()
    }

    private fun initPopWindow() {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContentView = inflater.inflate(R.layout.rs_live_fans_club_pop_layout, null)
        mContentView?.setOnClickListener() {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastCompat.makeText(mContext!!,"网络有问题哦，请稍后重试",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var mobilecore = ICoreManagerBase.getCore(IMobileLiveCore::class.java)
            if (mobilecore.isLoginUserMobileLive()) {
                RxBus.getDefault().post(FansClubOpenDialogEvent(true, mutableMapOf()))
            } else {
                val currentTime = System.currentTimeMillis()
                // Debounce only for non-broadcasting users: after a post at 1000 ms, a click at
                // 1800 ms is dropped (800 < 1000) without moving lastClickTime, and a click at
                // 2000 ms posts again. Broadcasting users post on every click.
                if (lastClickTime == 0L || currentTime - lastClickTime >= 1000) {
                    lastClickTime = currentTime
                    RxBus.getDefault().post(FansClubOpenDialogEvent(true, mutableMapOf()))
                }
            }
        }

        textTip = mContentView?.findViewById(R.id.live_fansclub_pop_content)
        textTip?.text = mTipsText
        RSFontUtil.setFont(textTip,true)
        contentView = mContentView


        // Height is fixed at 59 dp. The width below depends on the broadcasting state read once
        // here, so it is not refreshed if that state changes later.
        height = ResolutionUtils.convertDpToPixel(59f,BasicConfig.getInstance().appContext).toInt()
                                                                                                        // 当前登录用户是否在开播
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive()) {    // yes:132 no:198
            width = ResolutionUtils.convertDpToPixel(132f,BasicConfig.getInstance().appContext).toInt()
        } else {
            width = ResolutionUtils.convertDpToPixel(198f,BasicConfig.getInstance().appContext).toInt()
        }

        // Fully transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun pop(targetView: View, needDelay: Boolean) {
        this.targetView = targetView
        if (!checkNeedShow())
            return
        // The check is repeated when the task runs because the anchor may have been hidden, or the
        // activity finished, during the delay.
        mHandler.postDelayed({
            if (checkNeedShow()) {
                caculateAndShow()
            }
        }, if(needDelay) TREASURE_BOX_TIPS_SHOW_DURATION else 0)
    }

    fun checkNeedShow(): Boolean {
        // False when pop has set no anchor or the anchor is not VISIBLE (INVISIBLE or GONE).
        return if (targetView == null || (targetView != null && targetView!!.visibility != View.VISIBLE)) {
            false
        } else {
            if (mContext != null) {
                // Returns false while the hosting activity is finishing, so the popup is not shown
                // over a closing screen.
                val activity = mContext as FragmentActivity
                if (activity.isFinishing) {
                    return false
                }
            }
            true
        }
    }

    fun caculateAndShow() {
        val x: Int
        val y: Int
        // 当前登录用户是否在开播
        if (ICoreManagerBase.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive()) {
            // With NO_GRAVITY the offsets are measured from the top-left of the anchor's window,
            // not from targetView itself, which only supplies the window. The offsets pair with
            // the widths set in initPopWindow: 61/58 dp for the narrower broadcasting layout,
            // 34.67/68 dp otherwise.
            x = ResolutionUtils.convertDpToPixel(61f,BasicConfig.getInstance().appContext).toInt()
            y = ResolutionUtils.convertDpToPixel(58f,BasicConfig.getInstance().appContext).toInt()
        } else {
            x = ResolutionUtils.convertDpToPixel(34.67f,BasicConfig.getInstance().appContext).toInt()
            y = ResolutionUtils.convertDpToPixel(68f,BasicConfig.getInstance().appContext).toInt()
        }
        showAtLocation(targetView,Gravity.NO_GRAVITY,x,y)
        update()
    }
    override fun dismiss() {
        // Pending show tasks are removed before dismissing, so a delayed pop cannot reopen the
        // window.
        onDestroy()
        super.dismiss()
    }

    private fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
    }
}
