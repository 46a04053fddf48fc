/*
 * Stand-in for the surrounding app's public-chat medal model: the chat calls getSpannable with a
 * message, its text and its medal entry. checkIconVisible stands for the chat's own icon switch,
 * which this stand-in doesn't have; it shows every medal.
 */
package com.yy.mobile.ui.publicchat.model.medal

import android.content.Context
import android.text.Spannable
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalBaseEntry

abstract class BasePublicChatMedalModel {
    protected var mContext: Context = BasicConfig.getInstance().appContext

    fun checkIconVisible(message: ChannelMessage?) {}

    abstract fun getSpannable(message: ChannelMessage?, spannable: Spannable?, entity: MedalBaseEntry?): Spannable
}
