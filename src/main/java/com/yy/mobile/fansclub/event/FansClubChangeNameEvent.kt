/*
 * Rename answer with status, button text, a tip and the extend map.
 */
package com.yy.mobile.fansclub.event

class FansClubChangeNameEvent(val result: Int, val status: Int, val btntext: String, val tip: String,
                              val extend: Map<String, String>)
