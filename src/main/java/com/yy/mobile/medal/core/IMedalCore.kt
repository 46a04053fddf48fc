/*
 * Queries one user's medals for a biz and subbiz, and returns the current medals as a string-keyed
 * map.
 */
package com.yy.mobile.medal.core

import io.reactivex.Flowable

interface IMedalCore {
    fun queryUserMedals(uid: Long, biz: String, subbiz: String, extend: MutableMap<String, String>): Flowable<MedalProtocol.QueryMedalResp>

    fun userCurrentMedalInfo(): MutableMap<String, MedalInfo>
}
