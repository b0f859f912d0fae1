package com.lanvalin.walljson.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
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
        println("Toolbar: ${activity.supportActionBar?.title}")
        val accent = activity.getColor(R.color.colorAccent)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        for (i in 0 until list.childCount) {
            val title = list.getChildAt(i).findViewById<TextView>(R.id.title)
            println("Menu entry: ${title.text}" + if (title.currentTextColor == accent) " (checked)" else "")
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.container)
        println("Screen: ${screen?.javaClass?.simpleName} showing \"${(screen?.view as? TextView)?.text}\"")
        val ads = activity.findViewById<ViewGroup>(R.id.layAds)
        for (ad in (0 until ads.childCount).map { ads.getChildAt(it) }) {
            println("In layAds: ${ad.javaClass.name}" + ((ad as? TextView)?.let { " \"${it.text}\"" } ?: ""))
        }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.let {
            println("Dialog: ${it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text}: ${it.findViewById<TextView>(android.R.id.message)?.text}")
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }
}
