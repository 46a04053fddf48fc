/*
 * Plain stand-in for the surrounding app's sign-in service, not rebuilt: signIn sets the user, and
 * the union token it hands out is made up at sign-in; with nobody signed in there is none.
 */
package com.yy.mobile.bizmodel.login

import com.yy.mobile.bizmodel.accesstoken.OauthToken
import io.reactivex.Flowable
import java.util.UUID

object LoginUtil {
    private var uid = 0L
    private var token: OauthToken? = null

    fun signIn(uid: Long) {
        this.uid = uid
        token = OauthToken(uid.toString(), UUID.randomUUID().toString())
    }

    fun getUid(): Long = uid

    fun getUnionToken(): Flowable<OauthToken> =
        Flowable.fromCallable { token ?: throw IllegalStateException("nobody is signed in") }
}
