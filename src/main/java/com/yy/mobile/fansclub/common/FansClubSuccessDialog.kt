/*
 * Shows a centered dialog after a fan club is joined (type 1) or renewed (type 2), with cancel and
 * OK buttons. By default it cannot be cancelled. dialogType, url and mCancleAble are read only in
 * onCreate, which runs on the first show, so they must be set before showing; Builder.build sets
 * them from its own fields. On a type-1 dialog the OK button opens FansclubRuleWebComponent with
 * url in the activity's fragment manager, guarded by canClick. On any other type it just
 * dismisses.
 */
package com.yy.mobile.fansclub.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.widget.TextView
import com.yy.mobile.R
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.util.StringUtils
import com.yy.mobile.utils.RSFontUtil
import com.yymobile.baseapi.R as BaseApiR

class FansClubSuccessDialog (activity: FragmentActivity)
    : Dialog(activity, R.style.live_xg_dialog){

    /**
     * Chooses the texts in initView and the OK action. Values other than 1 and 2 leave the
     * layout's texts unchanged and make OK only dismiss.
     */
    var dialogType = 0//1是开通成功弹框标识，2是续费成功弹框标识
    var activity: FragmentActivity?
    private var mCancleAble = false
    var url = ""
    private var lastClickTime: Long = 0
    init {
        this.activity = activity
    }

    companion object {
        const val TAG = "FansClubSuccessDialog"
        const val OPEN_SUCC_DIALOG = 1
        const val RENEW_SUCC_DIALOG = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getWindow() != null) {
            getWindow()!!.setGravity(Gravity.CENTER)
        }
        setContentView(R.layout.rs_live_fansclub_fee_common_dialog)
        // mCancleAble defaults to false, so back-press and outside touches do not close the dialog
        // unless Builder passed true.
        setCancelable(mCancleAble)
        setfont()
        initView()
        initListener()
    }

    private fun setfont() {
        RSFontUtil.setFont(findViewById(R.id.lineOneTv),true)
        RSFontUtil.setFont(findViewById(R.id.lineTwoTv),false)
    }


    private fun initView() {
        findViewById<YYTextView>(R.id.btn_cancel).setBackgroundResource(BaseApiR.drawable.dialog_btn_color_cancel_lb_corner_18)
        findViewById<YYTextView>(R.id.btn_ok).setBackgroundResource(BaseApiR.drawable.dialog_btn_color_cancel_rb_corner_18)
        if (dialogType == OPEN_SUCC_DIALOG) {
            findViewById<TextView>(R.id.lineOneTv).text="欢迎加入粉丝团"
            findViewById<TextView>(R.id.lineTwoTv).text="成功领取粉丝专属勋章"
        } else if (dialogType == RENEW_SUCC_DIALOG) {
            findViewById<TextView>(R.id.lineOneTv).text="成功续费粉丝团"
            findViewById<TextView>(R.id.lineTwoTv).text="重新点亮粉丝专属勋章"
        }
    }

    private fun initListener() {
        findViewById<YYTextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<YYTextView>(R.id.btn_ok).setOnClickListener {
            if (dialogType == OPEN_SUCC_DIALOG) {
                // An empty url makes OK do nothing. canClick drops a second tap within 800 ms, so
                // the rule page is not opened twice.
                if( StringUtils.isEmpty(url) || !canClick()) {
                    return@setOnClickListener
                }
                val userComponent = FansclubRuleWebComponent.newInstance(url, "粉丝团规则说明", false)
                userComponent.show(activity?.supportFragmentManager, "FansclubRuleWebComponent")
                dismiss()
            } else {
                // Dismissal is posted to the button's message queue instead of being done directly
                // inside the click callback.
                findViewById<YYTextView>(R.id.btn_ok)?.post {
                    dismiss()
                }
            }
        }
    }

    /**
     * Tap throttle: the first tap passes because lastClickTime is 0. After a pass at 5000 ms, a
     * tap at 5600 ms fails (600 ≤ 800) and leaves the stamp unchanged, while a tap at 5900 ms
     * passes and becomes the new stamp.
     */
    internal fun canClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (lastClickTime == 0L || currentTime - lastClickTime > 800L) {
            lastClickTime = currentTime
            return true
        }
        return false
    }

    /**
     * Being an inner class, it can only be created from an existing FansClubSuccessDialog, yet
     * build returns a new, separate dialog. Its dialogType parameter shadows the outer property.
     */
    inner class Builder(private val mContex: FragmentActivity, private var dialogType: Int) {
        private var title: String? = null
        private var contentStr: String? = null
        private var level: Int = 0
        private var sureStr: String? = null
        private var clubName: String? = null
        private var expTime: String? = null
        private var cancleAble: Boolean = true
        private var surebtnUrl ="" //确定按钮打开的规则页url

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setContent(content: String): Builder {
            this.contentStr = content
            return this
        }

        fun setLevel(level: Int): Builder {
            this.level = level
            return this
        }

        fun setSureBtnUrl(url: String): Builder {
            this.surebtnUrl = url
            return this
        }

        fun setSureStr(sureStr: String): Builder {
            this.sureStr = sureStr
            return this
        }

        fun setClubName(clubName: String): Builder {
            this.clubName = clubName
            return this
        }

        fun setExpTime(expTime: String): Builder {
            this.expTime = expTime
            return this
        }

        fun setCancleAble(cancleAble: Boolean): Builder {
            this.cancleAble = cancleAble
            return this
        }

        /**
         * Only dialogType, cancleAble and surebtnUrl are passed on. cancleAble defaults to true
         * here, unlike the dialog's own false. The dialog is built for the given activity, not for
         * mContex.
         */
        fun build(activity: FragmentActivity): FansClubSuccessDialog {
            val dialog = FansClubSuccessDialog(activity)
            dialog.dialogType = dialogType
            dialog.mCancleAble = cancleAble
            dialog.url = surebtnUrl
            return dialog
        }
    }
}
