/*
 * Launches MainActivity once under Robolectric with native graphics and prints what the start
 * screen shows: the toolbar title, each drawer entry marked if checked, the fragment in container
 * with its texts, the views in layAds, and the title and message of any alert dialog. It then
 * draws the whole window into a bitmap and writes it as a PNG. Nothing is asserted; the test fails
 * only if a lookup, cast or file write throws.
 */
package com.lanvalin.walljson.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.andilantech.cutebearwallpaper.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (`mvn -B test -Dtest=Launch`): Robolectric, the app's host here, creates
 * MainActivity; this prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // texts maps a group's direct children to TextViews: with id 0 each child itself,
        // otherwise the view with that id inside it, and a view that is not a TextView becomes
        // null.
        fun texts(group: ViewGroup, id: Int) = (0 until group.childCount).map { group.getChildAt(it) }
            .map { (if (id == 0) it else it.findViewById(id)) as? TextView }
        println("Toolbar: ${activity.supportActionBar?.title}")
        for (title in texts(activity.findViewById(R.id.list), R.id.title)) {
            // The checked state is read back from the title's text colour, which a checked entry
            // is expected to draw in colorAccent.
            val checked = title!!.currentTextColor == activity.getColor(R.color.colorAccent)
            println("Menu entry: ${title.text}" + if (checked) " (checked)" else "")
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container)
        println("Screen: ${screen?.javaClass?.simpleName} ${texts(activity.findViewById(R.id.container), 0).map { it?.text }}")
        println("In layAds: ${texts(activity.findViewById(R.id.layAds), 0).map { "${it?.javaClass?.name} ${it?.text}" }}")
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { dialog ->
            println("Dialog: " + listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message)
                .joinToString(": ") { dialog.findViewById<TextView>(it)!!.text })
        }
        val root = activity.window.decorView
        // In NATIVE graphics mode draw renders real pixels, and the bitmap takes the decor view's
        // size as laid out by setup.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }
}
