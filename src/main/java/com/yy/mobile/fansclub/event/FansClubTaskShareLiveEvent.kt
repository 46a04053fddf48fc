/*
 * Posted when the dialog's daily-share task is tapped, just before the dialog closes.
 */
package com.yy.mobile.fansclub.event

class FansClubTaskShareLiveEvent(val share: Boolean)
