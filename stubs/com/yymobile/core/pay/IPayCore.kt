/*
 * Plain stand-in for the surrounding app's billing, not rebuilt: recharging always answers unpaid.
 */
package com.yymobile.core.pay

import android.app.Activity

interface IPayCore {
    /** Returns true once the user has paid. */
    fun recharge(activity: Activity): Boolean
}

class PayCoreStandIn : IPayCore {
    override fun recharge(activity: Activity): Boolean = false
}
