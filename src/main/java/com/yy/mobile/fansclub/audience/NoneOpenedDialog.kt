/*
 * Shows the non-member's dialog: the view is inflated from the none-opened layout, and the join
 * button gets a GoToOpenClickListener that is given this dialog.
 */
package com.yy.mobile.fansclub.audience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent

/**
 * 未开通粉丝团弹框: shown to a user who is no member, with the button that joins.
 */
class NoneOpenedDialog : PopupComponent() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_live_fans_club_none_opened_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_go_open).setOnClickListener(GoToOpenClickListener(this))
    }
}
