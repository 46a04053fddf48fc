package com.yy.mobile.fansclub.event

/** medals is a JSON array of FansClubMedalBean; end is 1 on the last page. */
class FansClubUserMedalsEvent(val result: Int, val retmsg: String, val end: Int, val help: String, val medals: String,
                              val tips: String, val extends: Map<String, String>)
