package com.torrovio.tvma

import android.os.Looper
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Serves [files] by name on 127.0.0.1 ([port] 0 takes a free one); other paths answer 404. */
fun serve(files: Map<String, String>, port: Int = 0): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path.removePrefix("/")]?.toByteArray()
            // A length of -1 tells HttpServer that no body follows; 0 would mean chunked.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

/** The channel list that the start serves. */
val CHANNELS = File("stubs/data/channels.json").readText()

/** Starts the app as its launcher does, with the database at [databaseUrl]. */
fun launchApp(databaseUrl: String): MainActivity {
    // Set before the activity starts, because the database stub reads it in getInstance.
    System.setProperty("firebase.database.url", databaseUrl)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Starts the app with a database whose `data` links to [channels] (null: a link that answers 404). */
fun startApp(channels: String?): MainActivity {
    val files = HashMap<String, String>()
    // files is filled after the server starts; the handler reads the map on each request.
    val url = "http://127.0.0.1:${serve(files).address.port}"
    // The data entry holds the link to channels.json, quoted as a JSON string.
    files["data.json"] = "\"$url/channels.json\""
    channels?.let { files["channels.json"] = it }
    return launchApp(url)
}

/** Starts the app with [channels] and waits for the home list. */
fun startHome(channels: String = CHANNELS): MainActivity = startApp(channels).also { activity ->
    idleUntil { activity.destination() == R.id.home_fragment }
    idleUntil { activity.findViewById<RecyclerView>(R.id.home_list).childCount > 0 }
}

/** Runs the main thread (its clock too) until [done] holds, for at most thirty seconds. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A short sleep lets the server and read threads answer.
        Thread.sleep(5)
    }
}

fun MainActivity.destination() = findNavController(R.id.fragment_container).currentDestination?.id
