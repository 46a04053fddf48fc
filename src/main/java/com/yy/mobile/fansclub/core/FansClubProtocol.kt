/*
 * Sets out the numbering and wire layout of the fans-club messages. Every class passes the one
 * shared max type and its own min type to EntProtocolAdapter, and registerProtocols links each
 * request class in ProtosMapper to the class its answer is read into. The companion's constants
 * are the result, opt and status values the screens compare against. Requests push Uint32 and
 * String fields, plus a string map in PMpOpenUpFanClubReq. Answers pop theirs with Unpack, and
 * most end with a string map.
 */
package com.yy.mobile.fansclub.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * The fans-club service's messages. Each request writes its fields in toString(bs) and each answer
 * reads them in unString(bs), in the order the fields are declared; text payloads that screens
 * turn into beans (medals, records) are JSON whose keys are the beans' field names.
 */
class FansClubProtocol {
    companion object {
        /** result of an answer that succeeded, and of an open or renewal that the balance can't pay. */
        const val RESULT_SUCCESS = 0
        const val RESULT_NOT_ENOUGH_BALANCE = 2

        /** opt of onOpenUpFanClubReq: join the club, or renew the membership. */
        const val OPT_OPEN = 1
        const val OPT_RENEW = 2

        /** status of the relation answer when the user is no member of the anchor's club. */
        const val STATUS_NOT_MEMBER = 0

        /**
         * Each add links a request class to the answer class it is paired with, one pair per line.
         */
        fun registerProtocols() {
            ProtosMapper.add(PMpUserFanClubPageReq::class.java, PMpUserFanClubPageRsp::class.java)
            ProtosMapper.add(PMpFanClubAdminReq::class.java, PMpFanClubAdminRsp::class.java)
            ProtosMapper.add(PMpFanClubChangeNameReq::class.java, PMpFanClubChangeNameRsp::class.java)
            ProtosMapper.add(PMpOpenUpFanClubReq::class.java, PMpOpenUpFanClubRsp::class.java)
            ProtosMapper.add(PMpAnchorFanClubBasicReq::class.java, PMpAnchorFanClubBasicRsp::class.java)
            ProtosMapper.add(PMpAnchorFanClubInfoReq::class.java, PMpAnchorFanClubInfoRsp::class.java)
            ProtosMapper.add(PMpQryFanClubRelatdReq::class.java, PMpQryFanClubRelatdRsp::class.java)
            ProtosMapper.add(PMpQryUserMedalsReq::class.java, PMpQryUserMedalsRsp::class.java)
            ProtosMapper.add(PMpOptUserMedalsReq::class.java, PMpOptUserMedalsRsp::class.java)
            ProtosMapper.add(PMobUserLevelUpNotify::class.java, PMobUserOpenUpNotify::class.java)
        }
    }

    /**
     * The max type shared by every message below, passed to EntProtocolAdapter with the message's
     * own min type.
     */
    object MsgMaxType {
        val MSG_MAX_TYPE_MEIPAI_FANCLUB: Uint32 = Uint32(232 /* 0xe8 */)
    }

    /**
     * Each request has an odd number and its answer the next even one, from the page request (1
     * and 2) to the medal action (17 and 18). Numbers 19 and 20 are pushed notices with no
     * request.
     */
    object MsgMinType {
        val MOB_USER_FANCLUB_PAGE_REQ: Uint32 = Uint32(1)
        val MOB_USER_FANCLUB_PAGE_RSP: Uint32 = Uint32(2)
        val MOB_FANCLUB_ADMIN_REQ: Uint32 = Uint32(3)
        val MOB_FANCLUB_ADMIN_RSP: Uint32 = Uint32(4)
        val MOB_FANCLUB_CHANGE_NAME_REQ: Uint32 = Uint32(5)
        val MOB_FANCLUB_CHANGE_NAME_RSP: Uint32 = Uint32(6)
        val MOB_OPEN_UP_FANCLUB_REQ: Uint32 = Uint32(7)
        val MOB_OPEN_UP_FANCLUB_RSP: Uint32 = Uint32(8)
        val MOB_ANCHOR_FANCLUB_BASIC_REQ: Uint32 = Uint32(9)
        val MOB_ANCHOR_FANCLUB_BASIC_RSP: Uint32 = Uint32(10)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_REQ: Uint32 = Uint32(11)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_RSP: Uint32 = Uint32(12)
        val MOB_QRY_USER_ACNHOR_RELATED_REQ: Uint32 = Uint32(13)
        val MOB_QRY_USER_ACNHOR_RELATED_RSP: Uint32 = Uint32(14)
        val MOB_USER_QUERY_MEDALS_REQ: Uint32 = Uint32(15)
        val MOB_USER_QUERY_MEDALS_RSP: Uint32 = Uint32(16)
        val MOB_USER_QUERY_OPT_MEDALS_REQ: Uint32 = Uint32(17)
        val MOB_USER_QUERY_OPT_MEDALS_RSP: Uint32 = Uint32(18)

        /** Pushed when the user's level in a club rises. */
        val MOB_USER_LEVEL_UP_NOTIFY: Uint32 = Uint32(19)

        /** Pushed when the user has joined a club, with a message to show. */
        val MOB_USER_OPEN_UP_NOTIRY: Uint32 = Uint32(20)
    }

    /**
     * Asks for the user's fans-club page of one anchor, pushing anchorId first and then userid;
     * PMpUserFanClubPageRsp is its answer.
     */
    class PMpUserFanClubPageReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_REQ) {
        var anchorId: Uint32 = Uint32(0)

        var userid: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            val pac = Pack()
            pac.push(this.anchorId)
            pac.push(this.userid)
            // Nothing is written when bs is null, because of the safe call.
            bs?.setBytes(pac.toBytes())
        }
    }

    class PMpUserFanClubPageRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_RSP) {
        var result: Uint32 = Uint32(0)
        var status: Uint32 = Uint32(0)
        var detailPageUrls: MutableMap<String, String> = mutableMapOf()
        var clubInfo: String = ""
        var leaders: String = ""
        var userInfo: String = ""
        var taskInfo: String = ""
        var tips: String = ""
        var moneybtn: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads result and status, then the url map, six strings from clubInfo to moneybtn, and
         * finally extend. Popping one field out of place, or with the wrong type, shifts every
         * field after it.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.status = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.detailPageUrls)
            this.clubInfo = unpack.popString()
            this.leaders = unpack.popString()
            this.userInfo = unpack.popString()
            this.taskInfo = unpack.popString()
            this.tips = unpack.popString()
            this.moneybtn = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Asks for the admin data of one anchor's club; its answer is PMpFanClubAdminRsp.
     */
    class PMpFanClubAdminReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_REQ) {
        var anchorid: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            // Pack.push returns the Pack, so one chained expression writes the field and hands the
            // bytes to bs.
            bs?.setBytes(Pack().push(this.anchorid).toBytes())
        }
    }

    class PMpFanClubAdminRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_RSP) {
        var result: Uint32 = Uint32(0)
        var name: String = ""
        var status: Uint32 = Uint32(0)
        var btntext: String = ""
        var tips: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Here status comes third, after name, not right after result as in the page answer.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.name = unpack.popString()
            this.status = unpack.popUint32()
            this.btntext = unpack.popString()
            this.tips = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Renames the anchor's club, pushing anchorUid first and then the new name.
     */
    class PMpFanClubChangeNameReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_REQ) {
        var anchorUid: Uint32 = Uint32(0)

        var name: String = ""

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.anchorUid).push(this.name).toBytes())
        }
    }

    class PMpFanClubChangeNameRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP) {
        var result: Uint32 = Uint32(0)
        var status: Uint32 = Uint32(0)
        var btntext: String = ""
        var tip: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads result, status, button text and tip, then extend.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.status = unpack.popUint32()
            this.btntext = unpack.popString()
            this.tip = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Joins or renews a club. months is how many months to buy, and opt is OPT_OPEN (1) or
     * OPT_RENEW (2); openUpFanClub always sends a months value of 1.
     */
    class PMpOpenUpFanClubReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var months: Uint32 = Uint32(0)
        var opt: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * The three numbers go first and the extend map last, in that order.
         */
        override fun toString(bs: ByteString?) {
            val pac = Pack()
            pac.push(this.anchorid)
            pac.push(this.months)
            pac.push(this.opt)
            MarshalContainer.marshalMapStringString(pac, this.extend)
            bs?.setBytes(pac.toBytes())
        }
    }

    class PMpOpenUpFanClubRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var status: Uint32 = Uint32(0)
        var expire: Uint32 = Uint32(0)
        var medal: String = ""
        var level: Uint32 = Uint32(0)
        var clubname: String = ""
        var url: String = ""
        var opt: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads ten fields. The strings retmsg, medal, clubname and url each sit between numbers,
         * so reading one with the wrong type misreads all the fields after it.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            this.status = unpack.popUint32()
            this.expire = unpack.popUint32()
            this.medal = unpack.popString()
            this.level = unpack.popUint32()
            this.clubname = unpack.popString()
            this.url = unpack.popString()
            this.opt = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Asks for the anchor's basic club data for a user. uid is pushed before anchorid, the
     * opposite of the order in PMpUserFanClubPageReq.
     */
    class PMpAnchorFanClubBasicReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_REQ) {
        var uid: Uint32 = Uint32(0)

        var anchorid: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.uid).push(this.anchorid).toBytes())
        }
    }

    class PMpAnchorFanClubBasicRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * The answer carries only result, retmsg and extend.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Pages through one anchor's fans by start and limit, pushed after anchorid in that order.
     */
    class PMpAnchorFanClubInfoReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var start: Uint32 = Uint32(0)
        var limit: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.anchorid).push(this.start).push(this.limit).toBytes())
        }
    }

    /** records is a JSON array of FansItemBean; end is 1 on the last page. */
    class PMpAnchorFanClubInfoRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var nickName: String = ""
        var avatar: String = ""
        var ranking: Uint32 = Uint32(0)
        var topusers: String = ""
        var finished: Uint32 = Uint32(0)
        var medal: String = ""
        var clubName: String = ""
        var members: Uint32 = Uint32(0)
        var records: String = ""
        var end: Uint32 = Uint32(0)
        var urls: MutableMap<String, String> = mutableMapOf()
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads fourteen fields: twelve single values from result to end, then the urls map, then
         * the extend map.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            this.nickName = unpack.popString()
            this.avatar = unpack.popString()
            this.ranking = unpack.popUint32()
            this.topusers = unpack.popString()
            this.finished = unpack.popUint32()
            this.medal = unpack.popString()
            this.clubName = unpack.popString()
            this.members = unpack.popUint32()
            this.records = unpack.popString()
            this.end = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.urls)
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * Only the anchor is sent; no user id is part of this request.
     */
    class PMpQryFanClubRelatdReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ) {
        var anchorid: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.anchorid).toBytes())
        }
    }

    class PMpQryFanClubRelatdRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var status: Uint32 = Uint32(0)

        /**
         * This answer ends after status, with no extend map, unlike the other answers here.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            this.status = unpack.popUint32()
        }
    }

    /**
     * Pages through the current user's medals; only start and limit are sent, with no user or
     * anchor id.
     */
    class PMpQryUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_MEDALS_REQ) {
        var start: Uint32 = Uint32(0)

        var limit: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.start).push(this.limit).toBytes())
        }
    }

    /** medals is a JSON array of FansClubMedalBean; end is 1 on the last page. */
    class PMpQryUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var end: Uint32 = Uint32(0)
        var help: String = ""
        var medals: String = ""
        var tips: String = ""
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads end before the medals payload, with help between them, then tips and the extends
         * map.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            this.end = unpack.popUint32()
            this.help = unpack.popString()
            this.medals = unpack.popString()
            this.tips = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extends)
        }
    }

    /**
     * Acts on the medal of one anchor, with opt naming the action; anchorId is pushed first.
     */
    class PMpOptUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_OPT_MEDALS_REQ) {
        var anchorId: Uint32 = Uint32(0)

        var opt: Uint32 = Uint32(0)

        override fun toString(bs: ByteString?) {
            bs?.setBytes(Pack().push(this.anchorId).push(this.opt).toBytes())
        }
    }

    class PMpOptUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var opt: Uint32 = Uint32(0)
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * The answer carries result, retmsg, an opt of its own, and then extends.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.result = unpack.popUint32()
            this.retmsg = unpack.popString()
            this.opt = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extends)
        }
    }

    /**
     * A pushed notice with no request: the user's uid, the new level and a message, then extend.
     */
    class PMobUserLevelUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_LEVEL_UP_NOTIFY) {
        var uid: Uint32 = Uint32(0)
        var level: Uint32 = Uint32(0)
        var msg: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.uid = unpack.popUint32()
            this.level = unpack.popUint32()
            this.msg = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }

    /**
     * A pushed notice with only msg and extend, the same pair NotifyUtils.onUserOpenUpNotice takes
     * before it shows msg in a toast.
     */
    class PMobUserOpenUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_OPEN_UP_NOTIRY) {
        var msg: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.msg = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }
    }
}
