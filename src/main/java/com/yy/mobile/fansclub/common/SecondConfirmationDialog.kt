/*
 * Shows a full-width panel at the bottom of the screen that asks the user to confirm one of three
 * fans-club actions. The SecondConfirmationType passed to newInstance travels in the arguments
 * bundle, is read back in onCreate, and then picks the tip and confirm-button texts in
 * onViewCreated. Callers register both click handlers with setClicklistner. Only the cancel button
 * closes the panel by itself.
 */
package com.yy.mobile.fansclub.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.yy.mobile.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.utils.RSFontUtil

/**
 *@name 二次确认弹框
 *
 */
class SecondConfirmationDialog : PopupComponent() {
    /**
     * Read from the arguments in onCreate. It stays null if no "type" entry was stored.
     */
    private var type: SecondConfirmationType? = null
    private var rootView: View? = null
    private var okTxt: TextView? = null
    private var cancelTxt: TextView? = null
    private var pannelTip: TextView? = null
    private var okBtn: View? = null
    private var cancelBtn: View? = null
    /**
     * Kept only in this instance, not in the arguments bundle, so they hold only what
     * setClicklistner last set on this object.
     */
    private var okCallBack: ((View) -> Unit)? = null
    private var cancelCallBack: ((View) -> Unit)? = null

    companion object {
        const val TAG = "SecondConfirmationDialog"

        @JvmStatic
        fun newInstance(type: SecondConfirmationType): SecondConfirmationDialog {
            val dialog = SecondConfirmationDialog()
            val bundle = Bundle()
            // The type is stored under the "type" key so that onCreate can read it back after the
            // fragment is created.
            bundle.putSerializable("type", type)
            dialog.arguments = bundle
            return dialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a frameless full-screen theme, so the window setup in onCreateDialog alone decides
        // the panel's size and position.
        setStyle(android.support.v4.app.DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The cast expects the stored value to be a SecondConfirmationType. Without arguments or a
        // "type" entry, the result is null.
        type = arguments?.getSerializable("type")?.run {
            this as SecondConfirmationType
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        /**
         * 设置上下动画
         */
        val w = dialog.window!!
        //去掉背景
        w.setBackgroundDrawableResource(R.color.transparent)
        // Gravity BOTTOM together with the MATCH_PARENT width and WRAP_CONTENT height below
        // anchors the panel to the bottom edge.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.GiftDialogAnimation)
        val lp = w.attributes
        // Takes effect only because FLAG_DIM_BEHIND is added after the attributes are written
        // back.
        lp.dimAmount = 0.4f
        //设置背景填充
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置背景灰度
        w.attributes = lp
        w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.rs_live_second_confircomtion_ly, container)
        return rootView
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are looked up here because rootView is assigned in onCreateView, which runs
        // before this method.
        rootView?.let {
            pannelTip = it.findViewById(R.id.pannel_tip)
            okTxt = it.findViewById(R.id.okTxt)
            cancelTxt = it.findViewById(R.id.cancelTxt)
            okBtn = it.findViewById(R.id.ok_btn)
            cancelBtn = it.findViewById(R.id.cancel_btn)
        }
        setFont()
        // There is no else branch, so a null type leaves the tip and confirm texts as the layout
        // defines them.
        when (type) {
            SecondConfirmationType.isJoinFansClub -> {
                pannelTip?.let {
                    // Join mode has no tip line, so the tip is hidden rather than given text.
                    if (it.visibility != View.GONE) it.visibility = View.GONE
                }
                okTxt?.let {
                    it.text = "确认加入"
                }
            }
            SecondConfirmationType.notEnoughBlance -> {
                pannelTip?.let {
                    it.text = "当前余额不足，充值后才可继续开通。"
                }
                okTxt?.let {
                    it.text = "充值"
                }
            }
            SecondConfirmationType.renewal -> {
                pannelTip?.let {
                    it.text = "花费1水晶，粉丝团有效期将延长1个月。"
                }
                okTxt?.let {
                    it.text = "确认续费"
                }
            }
        }
        cancelTxt?.let {
            it.text = "取消"
        }
        okBtn?.let {
            // The confirm click does not dismiss the dialog, so the okClick callback must close it
            // if needed.
            it.setOnClickListener {
                okCallBack?.invoke(it)
            }
        }
        cancelBtn?.let {
            it.setOnClickListener {
                cancelCallBack?.invoke(it)
                // Runs after the cancel callback, and the state-loss variant lets the dismiss go
                // through even after state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setFont() {
        RSFontUtil.setFont(pannelTip, false)
        RSFontUtil.setFont(okTxt, false)
        RSFontUtil.setFont(cancelTxt, false)
    }

    /**
     * Should be called before the buttons are clicked. A click with no callback set does nothing,
     * apart from the cancel dismiss.
     */
    fun setClicklistner(okClick: (View) -> Unit,
                        cancelClick: (View) -> Unit) {
        okCallBack = okClick
        cancelCallBack = cancelClick
    }
}
