package com.torrovio.tvma

import android.os.Looper
import androidx.navigation.findNavController
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** Serves [files] by name on 127.0.0.1 ([port] 0 takes a free one); other paths answer 404. */
fun serve(files: Map<String, String>, port: Int = 0): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path.removePrefix("/")]?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

/** Starts the app as its launcher does, with the database at [databaseUrl]. */
fun startApp(databaseUrl: String): MainActivity {
    System.setProperty("firebase.database.url", databaseUrl)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main thread (its clock too) until [done] holds, for at most thirty seconds. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    }
}

fun MainActivity.destination() = findNavController(R.id.fragment_container).currentDestination?.id
