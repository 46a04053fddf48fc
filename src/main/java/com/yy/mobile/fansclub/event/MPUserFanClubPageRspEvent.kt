/*
 * User fan-club page answer, with its fields filled in wire order: result, status, url map, six
 * strings, extend map. The strings start empty.
 */
package com.yy.mobile.fansclub.event

import com.yy.mobile.yyprotocol.core.Uint32

class MPUserFanClubPageRspEvent {
    var result = Uint32(0)
    var status = Uint32(0)
    var detailPageUrls: Map<String, String> = emptyMap()
    var clubInfo = ""
    var leaders = ""
    var userInfo = ""
    var taskInfo = ""
    var tips = ""
    var moneybtn = ""
    var extend: Map<String, String> = emptyMap()
}
