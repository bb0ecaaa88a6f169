/*
 * Drives the first screens of the app and records each one as a printed view tree and a PNG. show
 * first idles the main looper for a fixed time so network answers can arrive. It then walks the
 * decor view with print and draws the view into a Bitmap whose pixels are copied into a
 * BufferedImage for ImageIO. run moves on with next() after each click, because each click starts
 * a new activity.
 */
package com.welleza.app192862

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welleza.app192862.Mvvm.utils.wacApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The app's start command (README): runs the app under Robolectric against the stub store server,
 * prints each screen it reaches (view tree with texts) and writes it as a PNG under target/screens.
 * Pass -Daccept=false to stop at the consent form; in a demo build (-Dams.demo=true) it then taps the
 * home heading.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {

    @Test
    fun run() {
        var screen = start()
        show(screen, "1-start")
        // The consent button may be absent from the first screen; in that case only the first
        // screen is recorded.
        val accept = screen.findViewById<View?>(R.id._btnacceptage)
        if (accept != null && System.getProperty("accept") != "false") {
            accept.performClick()
            screen = next()
            show(screen, "2-after-accept")
            if (wacApp.IS_DEMO) {
                screen.findViewById<View>(R.id.text_toolbar_Heading).performClick()
                show(next(), "3-demo-heading")
            }
        }
    }

    private fun show(activity: Activity, name: String) {
        // Idles for a fixed 40 × 50 ms, about two seconds, rather than waiting for a condition, so
        // slower loads may not show yet.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val root = activity.window.decorView
        println("== " + activity.javaClass.simpleName)
        print(root, "")
        // The Config qualifiers give 360 × 640 dp at xhdpi (2 px per dp), so the picture is 720 ×
        // 1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
        // getPixel returns an ARGB int, the same layout TYPE_INT_ARGB expects, so pixels are
        // copied without conversion.
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) image.setRGB(x, y, bitmap.getPixel(x, y))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        ImageIO.write(image, "png", file)
        println("picture: " + file.absolutePath)
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Generated ids have no resource entry, and the lookup then throws, so those views print
        // without a name.
        val id = if (view.id > 0) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println(indent + view.javaClass.simpleName + id + text)
        // Each level of nesting adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
