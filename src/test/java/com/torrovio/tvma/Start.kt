package com.torrovio.tvma

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.torrovio.tvma.adapter.ListAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs the app under Robolectric, the phone here, with the database and the
 * channel list of stubs/data served on 127.0.0.1:8642; prints the channel names that the home
 * screen shows and saves the screen as target/home.png. The test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // Serves every file of stubs/data by its file name on port 8642; a busy port throws.
        val server = serve(File("stubs/data").listFiles()!!.associate { it.name to it.readText() }, 8642)
        val activity = launchApp("http://127.0.0.1:8642")
        idleUntil { activity.destination() == R.id.home_fragment }
        val list = activity.findViewById<RecyclerView>(R.id.home_list)
        idleUntil { list.childCount > 0 }
        for (i in 0 until list.childCount) {
            println((list.getChildViewHolder(list.getChildAt(i)) as ListAdapter.CardHolder).name.text)
        }
        val screen = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // give real pixels.
        val png = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(png))
        File("target/home.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The server stops only on success; a timeout above leaves port 8642 bound.
        server.stop(0)
    }
}
