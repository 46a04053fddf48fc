/*
 * Stand-ins for the surrounding app's channel types that this module names.
 */
package com.yymobile.core.channel

enum class ChannelState { No_Channel, In_Channel }

class ChannelInfo(val topSid: Long)

/** A public-chat message; the chat hands it to its medal models. */
open class ChannelMessage
