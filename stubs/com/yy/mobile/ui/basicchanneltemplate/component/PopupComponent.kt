/*
 * Stand-in for the surrounding app's popup base: a support DialogFragment.
 */
package com.yy.mobile.ui.basicchanneltemplate.component

import android.support.v4.app.DialogFragment

open class PopupComponent : DialogFragment()
