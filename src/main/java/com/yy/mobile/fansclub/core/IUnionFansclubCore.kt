/*
 * Requests the fans-club core sends to the ent server. Answers to most of them arrive later as
 * RxBus events, while onAnchorFanClubBasicReq returns a Flowable that emits its answer.
 */
package com.yy.mobile.fansclub.core

import io.reactivex.Flowable

interface IUnionFansclubCore {
    fun onMobUserFanclubPageReq(userId: Long, anchorId: Long)

    fun onMobFanClubAdminReq(anchorId: Long)

    fun onMobFanClubChangeNameReq(anchorId: Long, name: String)

    fun onOpenUpFanClubReq(anchorId: Long, months: Int, opt: Int)

    fun onAnchorFanClubBasicReq(userUid: Long, anchorId: Long): Flowable<FansClubProtocol.PMpAnchorFanClubBasicRsp>

    fun onAnchorFanClubInfoReq(anchorId: Long, start: Int, limit: Int)

    fun onQueryFanClubRelatdReq(anchorId: Long)

    fun onPMpQryUserMedalsReq(start: Int, limit: Int)

    fun onPMpOptUserMedalsReq(anchorId: Long, opt: Int)
}
