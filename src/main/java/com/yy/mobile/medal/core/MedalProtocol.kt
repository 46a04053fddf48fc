/*
 * Defines the medal query request, its response and a server push notification, each tied to a max
 * and min message type pair. registerProtocols registers the three classes with ProtosMapper;
 * MedalCoreImpl calls it first in its init before it subscribes to pushes or sends queries. The
 * request writes its fields in a fixed order, and the response and push read theirs in a fixed
 * order, so both sides must use the same layout.
 */
package com.yy.mobile.medal.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint64
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

object MedalProtocol {

    fun registerProtocols() {
        ProtosMapper.add(MedalProtocol.QueryMedalReq::class.java, MedalProtocol.QueryMedalResp::class.java, MedalProtocol.QueryMedalNotiy::class.java)
    }

    object MsgMaxType {
        /**
         * Shared by all three messages; the min type below picks which one it is.
         */
        val MSG_MAX_TYPE_MEDAL: Uint32 = Uint32(229 /* 0xe5 */)
    }

    object MsgMinType {
        val MSG_MIN_TYPE_USER_MEDALS_REQ: Uint32 = Uint32(105 /* 0x69 */)
        val MSG_MIN_TYPE_USER_MEDALS_RSP: Uint32 = Uint32(106 /* 0x6a */)

        /**
         * 全局勋章更新通知，客户端保存最新状态
         */
        val MSG_MIN_TYPE_USER_MEDALS_NOTIFY: Uint32 = Uint32(109 /* 0x6d */)
    }

    class QueryMedalReq : EntProtocolAdapter(MedalProtocol.MsgMaxType.MSG_MAX_TYPE_MEDAL, MedalProtocol.MsgMinType.MSG_MIN_TYPE_USER_MEDALS_REQ) {
        var uid: Long = 0

        var biz: String = ""

        var subbiz: String = ""

        /**
         * Starts empty, so a request sent without setting it carries an empty map.
         */
        lateinit var extend: MutableMap<String, String>

        init {
            this.extend = mutableMapOf()
        }

        /**
         * Writes uid as a 64-bit unsigned value, then biz, subbiz and the extend map in that
         * order. If bs is null, the bytes are built but not stored.
         */
        override fun toString(bs: ByteString?) {
            val pac = Pack()
            pac.push(Uint64(this.uid))
            pac.push(this.biz)
            pac.push(this.subbiz)
            MarshalContainer.marshalMapStringString(pac, this.extend)
            bs?.setBytes(pac.toBytes())
        }

        override fun toString(): String {
            return "QueryMedalResp(uid=$uid, biz='$biz', subbiz='$subbiz', extend=$extend)"
        }
    }

    class QueryMedalResp : EntProtocolAdapter(MedalProtocol.MsgMaxType.MSG_MAX_TYPE_MEDAL, MedalProtocol.MsgMinType.MSG_MIN_TYPE_USER_MEDALS_RSP) {
        /**
         * Stays 0 until unString reads the reply; MedalCoreImpl treats 0 as success.
         */
        var code: Uint32 = Uint32(0)

        var msg: String = ""

        lateinit var medals: MutableList<MedalInfo>

        lateinit var extend: MutableMap<String, String>

        init {
            this.medals = ArrayList()
            this.extend = mutableMapOf()
        }

        /**
         * Reads code, msg, the medal list and the extend map in the order they are sent; the
         * medals are appended to the list created in init.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            this.code = unpack.popUint32()
            this.msg = unpack.popString()
            UnmarshalContainer.unmarshalColMarshallable(unpack, this.medals, MedalInfo::class.java)
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend)
        }

        override fun toString(): String {
            return "QueryMedalResp(code=$code, msg='$msg', medals=$medals, extend=$extend)"
        }

    }
    class QueryMedalNotiy : EntProtocolAdapter(MedalProtocol.MsgMaxType.MSG_MAX_TYPE_MEDAL, MedalProtocol.MsgMinType.MSG_MIN_TYPE_USER_MEDALS_NOTIFY) {
        /**
         * Filled in place by unString, so each push object holds the medal it decoded.
         */
        var medal: MedalInfo = MedalInfo()

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            // The medal is the only content of the push; its fields are read by
            // MedalInfo.unmarshall.
            this.medal.unmarshall(unpack)
        }

        override fun toString(): String {
            return "QueryMedalNotiy(medal=$medal)"
        }
    }
}
