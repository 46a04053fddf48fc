package com.yy.mobile.publicchat

import com.yymobile.core.medal.MedalBaseEntry

/**
 * The fans-club medal of a public-chat message: note is the text in the message that the medal
 * replaces.
 */
class HeytapFansClubEntry(val note: String, val medalName: String, val level: Int) : MedalBaseEntry()
