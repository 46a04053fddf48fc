package com.yy.mobile.fansclub.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.yy.mobile.util.ResolutionUtils

/**
 * A normal medal is lit; an expired one is greyed.
 */
enum class MedalState {
    normal,
    expired
}

/**
 * A fans-club medal: a rounded badge with the level in front of the club name. The view shows one,
 * and fansMedalInfoToDrawable draws the same into a Drawable for a text span.
 */
class FansMedalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Width and height in pixels of the medal in each MedalState, by its ordinal.
     */
    val medalSize: Array<IntArray> = Array(MedalState.values().size) { intArrayOf(dp(72f), dp(16f)) }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var name = ""
    private var level = 0
    private var state = MedalState.normal

    fun fansMedalInfo(name: String, level: Int, state: MedalState) {
        this.name = name
        this.level = level
        this.state = state
        requestLayout()
        invalidate()
    }

    fun fansMedalInfoToDrawable(name: String, level: Int, state: MedalState): Drawable? {
        val size = medalSize[state.ordinal]
        val bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
        drawMedal(Canvas(bitmap), name, level, state)
        return BitmapDrawable(resources, bitmap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = medalSize[state.ordinal]
        setMeasuredDimension(size[0], size[1])
    }

    override fun onDraw(canvas: Canvas) {
        drawMedal(canvas, name, level, state)
    }

    private fun drawMedal(canvas: Canvas, name: String, level: Int, state: MedalState) {
        val size = medalSize[state.ordinal]
        val height = size[1].toFloat()
        paint.color = if (state == MedalState.normal) Color.rgb(255, 112, 67) else Color.rgb(158, 158, 158)
        canvas.drawRoundRect(0f, 0f, size[0].toFloat(), height, height / 2, height / 2, paint)
        paint.color = Color.WHITE
        paint.textSize = height * 0.65f
        val baseline = height * 0.75f
        canvas.drawText(level.toString(), height * 0.35f, baseline, paint)
        canvas.drawText(name, height * 1.3f, baseline, paint)
    }

    private fun dp(value: Float): Int = ResolutionUtils.convertDpToPixel(value, context).toInt()
}
