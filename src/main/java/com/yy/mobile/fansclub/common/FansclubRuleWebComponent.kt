/*
 * Shows a rule page in a popup. newInstance puts url, title and fullScreen into the arguments,
 * onViewCreated sets the title and loads the url, and onStart stretches the dialog window to the
 * whole screen when fullScreen is set.
 */
package com.yy.mobile.fansclub.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.yy.mobile.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

/**
 * A rule page: the title above a WebView that loads the url.
 */
class FansclubRuleWebComponent : PopupComponent() {

    companion object {
        /**
         * fullScreen lays the page over the whole screen instead of a dialog's size.
         */
        @JvmStatic
        fun newInstance(url: String, title: String, fullScreen: Boolean): FansclubRuleWebComponent {
            val component = FansclubRuleWebComponent()
            // The values go into the arguments Bundle, which the fragment keeps when it is
            // recreated, so nothing is held in fields.
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            bundle.putBoolean("fullScreen", fullScreen)
            component.arguments = bundle
            return component
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_live_fansclub_rule_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.rule_title).text = arguments?.getString("title")
        view.findViewById<WebView>(R.id.rule_web).loadUrl(arguments?.getString("url") ?: "")
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, when the dialog has one. A missing fullScreen argument
        // reads as false and keeps the default size.
        if (arguments?.getBoolean("fullScreen") == true) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
