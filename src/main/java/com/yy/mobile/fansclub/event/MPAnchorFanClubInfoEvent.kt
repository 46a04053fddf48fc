package com.yy.mobile.fansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

/** records is a JSON array of FansItemBean; end is 1 on the last page. */
class MPAnchorFanClubInfoEvent {
    var result = Uint32(0)
    var retmsg = ""
    var nickName = ""
    var avatar = ""
    var ranking = Uint32(0)
    var topusers = ""
    var finished = Uint32(0)
    var medal = ""
    var clubName = ""
    var members = 0
    var records = ""
    var end = Uint32(0)
    var urls: Map<String, String> = emptyMap()
    var extend: Map<String, String> = emptyMap()
}
