/*
 * Posted when the start's tip popup is tapped to open the dialog.
 */
package com.yy.mobile.fansclub.event

class FansClubOpenDialogEvent(val open: Boolean, val extend: MutableMap<String, String>)
