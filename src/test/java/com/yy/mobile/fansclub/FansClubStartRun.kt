/*
 * Builds the start screen, answers the relation query with status 0 and the fan-club info with
 * five generated fans, then renders everything to one bitmap. The decor view is drawn first; the
 * tip popup lives in its own window, so its root view is drawn afterwards on the same canvas,
 * shifted to the popup's window position. The answers must come before drawing, or the list and
 * popup would not be filled yet.
 */
package com.yy.mobile.fansclub

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager
import com.yy.mobile.TestServer
import com.yy.mobile.fansclub.core.FansClubProtocol.MsgMinType
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start, run as `mvn -B test -Dtest=FansClubStartRun` (not part of the tests): launches
 * FansClubStartActivity, plays the ent server's answers, and writes the screen with its tip popup
 * to target/fansclub-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FansClubStartRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(FansClubStartActivity::class.java).setup().get()
        // Status 0 here, unlike the tests' status 1, so the picture shows the start for this
        // relation status.
        TestServer.answer(MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP, Pack().push(Uint32(0)).push("").push(Uint32(0)))
        // For rank n the fan gets level 9 - n and intimacy 600 - 100n, so rank 1 has level 8 and
        // intimacy 500, and rank 5 has level 4 and intimacy 100.
        val fans = (1..5).joinToString(",", "[", "]") { """{"rank":$it,"name":"粉丝$it","level":${9 - it},"intimacy":${600 - 100 * it}}""" }
        // This uses the same field order as MPAnchorFanClubInfoEvent, with members 5 matching the
        // five records and end 1 marking the only page.
        TestServer.answer(MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP, Pack().push(Uint32(0)).push("").push("主播").push("")
            .push(Uint32(0)).push("").push(Uint32(0)).push("").push("铁粉团").push(Uint32(5)).push(fans).push(Uint32(1))
            .push(Uint32(0)).push(Uint32(0)))

        val screen = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, which the qualifiers in @Config fix to
        // a 360x640 dp screen at xhdpi.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // latestPopupWindow is the tip popup that the start showed; rootView is its window's root,
        // whose layout params hold the on-screen offset.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.rootView
        val position = popup.layoutParams as WindowManager.LayoutParams
        // Shifting the canvas by the popup window's x and y draws the popup where it sits over the
        // activity, not at the top left.
        canvas.translate(position.x.toFloat(), position.y.toFloat())
        popup.draw(canvas)
        // target/ must exist under the working directory; use closes the stream after the PNG is
        // written at full quality.
        FileOutputStream("target/fansclub-start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("FansClubStartRun: wrote target/fansclub-start.png (${bitmap.width}x${bitmap.height})")
    }
}
