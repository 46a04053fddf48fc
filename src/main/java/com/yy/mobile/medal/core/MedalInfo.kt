package com.yy.mobile.medal.core

import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * One medal of the user: its subbiz, then whether it has expired (a Uint32, 0 or 1) on the wire.
 */
class MedalInfo : Marshallable {
    var subbiz: String = ""

    var expire: Boolean = false

    override fun unmarshall(up: Unpack) {
        this.subbiz = up.popString()
        this.expire = up.popUint32().toInt() != 0
    }

    override fun toString(): String {
        return "MedalInfo(subbiz='$subbiz', expire=$expire)"
    }
}
