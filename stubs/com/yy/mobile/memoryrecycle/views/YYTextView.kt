/*
 * Stand-in for the surrounding app's text view: a plain TextView.
 */
package com.yy.mobile.memoryrecycle.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class YYTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
