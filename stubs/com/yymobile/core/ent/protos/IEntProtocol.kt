/*
 * Stand-in for the surrounding app's ent protocol types: a message has a max and a min type,
 * writes its fields in toString(ByteString) and reads them in unString(ByteString).
 */
package com.yymobile.core.ent.protos

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32

interface IEntProtocol {
    val maxType: Uint32
    val minType: Uint32

    fun toString(bs: ByteString?)

    fun unString(bs: ByteString?)
}

/** A message with no fields of its own to write or to read until a subclass overrides one. */
open class EntProtocolAdapter(override val maxType: Uint32, override val minType: Uint32) : IEntProtocol {
    override fun toString(bs: ByteString?) {}

    override fun unString(bs: ByteString?) {}
}
