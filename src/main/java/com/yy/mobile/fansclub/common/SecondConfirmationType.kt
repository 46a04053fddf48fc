package com.yy.mobile.fansclub.common

/**
 * What a SecondConfirmationDialog asks: to join, to recharge a short balance, or to renew.
 */
enum class SecondConfirmationType {
    isJoinFansClub,
    notEnoughBlance,
    renewal
}
