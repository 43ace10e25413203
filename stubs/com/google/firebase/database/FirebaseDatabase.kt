// Stand-in for the Firebase Realtime Database SDK, which is not served here: only the members
// this app calls. A read is a GET of <database url>/<path>.json (the database's REST form), the
// url coming from the system property "firebase.database.url", which points at this machine.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import java.net.URL
import java.util.concurrent.Executors

private val reads = Executors.newCachedThreadPool()

class FirebaseDatabase private constructor(private val url: String) {

    val reference get() = DatabaseReference(url)

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseDatabase(System.getProperty("firebase.database.url").orEmpty())
    }
}

class DatabaseReference internal constructor(private val url: String) {

    fun child(path: String) = DatabaseReference("$url/$path")

    /**
     * Numbers are all Double here; the SDK gives integers as Long.
     */
    fun get(): Task<DataSnapshot> =
        Tasks.call(reads) { DataSnapshot(Gson().fromJson(URL("$url.json").readText(), Any::class.java)) }
}

class DataSnapshot internal constructor(val value: Any?)
