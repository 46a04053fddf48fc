/*
 * Plain stand-in for the surrounding app's chat input, not rebuilt: it only holds whether the
 * input is shown.
 */
package com.yy.mobile.liveapi.chatemotion.uicore

interface IChatEmotionCore {
    fun showChatInputBroadcast(show: Boolean)
}

class ChatEmotionCoreStandIn : IChatEmotionCore {
    var chatInputShown = false

    override fun showChatInputBroadcast(show: Boolean) {
        chatInputShown = show
    }
}
