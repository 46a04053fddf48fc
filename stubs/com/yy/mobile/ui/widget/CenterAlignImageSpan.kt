/*
 * Stand-in for the surrounding app's image span: draws its drawable centred on the text line,
 * with the given space before and after it.
 */
package com.yy.mobile.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterAlignImageSpan(drawable: Drawable, private val marginLeft: Float, private val marginRight: Float) :
    ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (marginLeft + super.getSize(paint, text, start, end, fm) + marginRight).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val bounds = drawable.bounds
        canvas.save()
        canvas.translate(x + marginLeft, (top + bottom - bounds.height()) / 2f)
        drawable.draw(canvas)
        canvas.restore()
    }
}
