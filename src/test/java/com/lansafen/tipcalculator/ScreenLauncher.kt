package com.lansafen.tipcalculator

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as Android would, with Robolectric as the host, and writes what the screen shows
 * to target/screen.png. Run it with `mvn -q test -Dtest=ScreenLauncher`; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class ScreenLauncher {
    @Test
    fun start() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        // Runs the posted main-thread work, such as layout and composition, before the screen is
        // drawn.
        ShadowLooper.idleMainLooper()
        val view = activity.window.decorView
        // createBitmap throws on a zero width or height, so the view must be laid out by now.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory; it is printed in absolute form.
        val file = File("target/screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $file")
    }
}
