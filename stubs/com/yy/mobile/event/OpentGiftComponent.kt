/*
 * Stand-in for the surrounding app's event that opens its gift panel, the exclusive gifts or not.
 */
package com.yy.mobile.event

class OpentGiftComponent(val open: Boolean, val exclusive: Boolean = false)
