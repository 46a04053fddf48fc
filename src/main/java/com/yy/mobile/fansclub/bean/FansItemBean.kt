package com.yy.mobile.fansclub.bean

/**
 * 粉丝列表项, parsed from the records of the anchor's fans-club info.
 */
class FansItemBean {
    var rank: Int = 0
    var name: String = ""
    var level: Int = 0
    var intimacy: Int = 0
    var avatar: String = ""
}
