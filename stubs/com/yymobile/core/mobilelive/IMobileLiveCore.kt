/*
 * Plain stand-in for the surrounding app's live state, not rebuilt: whether the signed-in user is
 * broadcasting, which the start or a run sets.
 */
package com.yymobile.core.mobilelive

interface IMobileLiveCore {
    fun isLoginUserMobileLive(): Boolean
}

class MobileLiveCoreStandIn : IMobileLiveCore {
    var loginUserLive = false

    override fun isLoginUserMobileLive(): Boolean = loginUserLive
}
