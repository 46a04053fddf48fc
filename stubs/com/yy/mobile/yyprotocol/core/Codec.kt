/*
 * Stand-in for the surrounding app's binary protocol library (com.yy.mobile.yyprotocol.core), with
 * only the members that this module calls. A real codec: numbers are little-endian, a string is
 * its UTF-8 bytes behind their Uint32 count, a collection or map its elements behind a Uint32 count.
 */
package com.yy.mobile.yyprotocol.core

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Uint32(value: Long) {
    private val value = value and 0xFFFFFFFFL

    constructor(value: Int) : this(value.toLong())

    fun toInt(): Int = value.toInt()

    fun toLong(): Long = value

    override fun equals(other: Any?): Boolean = other is Uint32 && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()
}

class Uint64(private val value: Long) {
    fun toLong(): Long = value

    override fun toString(): String = value.toString()
}

class ByteString {
    private var data = ByteArray(0)

    val bytes: ByteArray
        get() = data

    fun setBytes(bytes: ByteArray) {
        data = bytes
    }
}

interface Marshallable {
    fun unmarshall(up: Unpack)
}

class Pack {
    private val out = ByteArrayOutputStream()

    private fun number(value: Long, size: Int): Pack {
        for (i in 0 until size) out.write((value shr (8 * i)).toInt())
        return this
    }

    fun push(value: Uint32): Pack = number(value.toLong(), 4)

    fun push(value: Uint64): Pack = number(value.toLong(), 8)

    fun push(value: String): Pack {
        val bytes = value.toByteArray(Charsets.UTF_8)
        number(bytes.size.toLong(), 4)
        out.write(bytes)
        return this
    }

    fun toBytes(): ByteArray = out.toByteArray()
}

class Unpack(bytes: ByteArray?) {
    private val buffer = ByteBuffer.wrap(bytes ?: ByteArray(0)).order(ByteOrder.LITTLE_ENDIAN)

    fun popUint32(): Uint32 = Uint32(buffer.int)

    fun popUint64(): Uint64 = Uint64(buffer.long)

    fun popString(): String {
        val bytes = ByteArray(buffer.int)
        buffer.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }
}

object MarshalContainer {
    fun marshalMapStringString(pack: Pack, map: Map<String, String>) {
        pack.push(Uint32(map.size))
        for ((key, value) in map) pack.push(key).push(value)
    }
}

object UnmarshalContainer {
    fun unmarshalMapStringString(up: Unpack, map: MutableMap<String, String>) {
        repeat(up.popUint32().toInt()) { map[up.popString()] = up.popString() }
    }

    fun <T : Marshallable> unmarshalColMarshallable(up: Unpack, collection: MutableCollection<T>, cls: Class<T>) {
        repeat(up.popUint32().toInt()) {
            val element = cls.getDeclaredConstructor().newInstance()
            element.unmarshall(up)
            collection.add(element)
        }
    }
}
