/*
 * Answer to the relation query; the core posts it only for result 0.
 */
package com.yy.mobile.fansclub.event

class FanClubRelatRspEvent(val retmsg: String, val status: Int)
