/*
 * Holds data shared across screens. It fetches a JSON document whose address is read from the
 * Firebase Realtime Database, parses it into RemoteData, works out a grid layout for list cards
 * from the screen size, and reports the outcome through isDataLoaded. A load fetches the link on
 * the IO dispatcher, then queues a GET through a single reused Volley queue. Any failure retries
 * the whole load, and after three retries the LiveData receives false. Callers should read
 * remoteData, listSpanCount and listCardParams only after isDataLoaded posts true.
 */
package com.torrovio.tvma.viewmodel

import android.content.Context
import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.torrovio.tvma.data.RemoteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class SharedViewModel : ViewModel() {

    /**
     * Counts consecutive failures; reset after a success or after giving up.
     */
    private var loadingRetryCount = 0

    /** One queue serves every load and retry; it stops when the view model is cleared. */
    private var requestQueue: RequestQueue? = null

    var remoteData = RemoteData()

    var listSpanCount = 0
    var listCardParams = LinearLayout.LayoutParams(0, 0)

    val isDataLoaded: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    fun loadData(context: Context) {

        viewModelScope.launch(Dispatchers.IO) {

            val remoteDataLink = try {

                // A missing or non-string value at the "data" node makes the cast in
                // getRemoteDataLink throw, which lands here as a failure.
                getRemoteDataLink()

            } catch (e: Exception) {

                onLoadingFailureOccurred(context)
                return@launch
            }

            try {

                (requestQueue ?: Volley.newRequestQueue(context).also { requestQueue = it }).add(
                    StringRequest(
                        Request.Method.GET, remoteDataLink,
                        { jsonData ->

                            loadingRetryCount = 0
                            // Malformed JSON still counts as a success and yields an empty
                            // RemoteData.
                            remoteData = parseJson(jsonData)
                            setupListConfig(context.resources.displayMetrics)
                            isDataLoaded.postValue(true)
                        },
                        { onLoadingFailureOccurred(context) })
                )

            } catch (e: Exception) {

                onLoadingFailureOccurred(context)
            }
        }
    }

    override fun onCleared() {

        requestQueue?.stop()
    }

    private fun onLoadingFailureOccurred(context: Context) {

        // The counter runs from 0 to 3, so a load is attempted at most four times before false is
        // posted.
        if (loadingRetryCount < 3) {

            loadingRetryCount++
            loadData(context)
        }

        else {

            isDataLoaded.postValue(false)
            loadingRetryCount = 0
        }
    }

    private suspend fun getRemoteDataLink(): String {

        val remoteDataRef = FirebaseDatabase.getInstance().reference.child("data")

        return remoteDataRef.get().await().value as String
    }

    private fun parseJson(jsonData: String): RemoteData {

        return try {

            Gson().fromJson(jsonData, RemoteData::class.java)
        }

        catch (e: Exception) {

            RemoteData()
        }
    }

    private fun setupListConfig(displayMetrics: DisplayMetrics) {

        val screenWidth = displayMetrics.widthPixels
        val densityFactor = displayMetrics.density

        val cardHeight = (65 * densityFactor).toInt()
        val cardMargin = (4 * densityFactor).toInt()
        val cardMinWidth = (280 * densityFactor).toInt()
        val listPadding = (6 * densityFactor).toInt()

        val minCardSlotWidth = cardMinWidth + (cardMargin * 2)

        val listMaxWidth = screenWidth - listPadding

        // With density 2 on a 1440-pixel-wide screen, padding 12 gives listMaxWidth 1428, a slot
        // is 560 + 8*2 = 576, and 1428 / 576 = 2 columns.
        listSpanCount = listMaxWidth / minCardSlotWidth

        // A screen narrower than one slot still gets one column, with its card shrunk to fit the
        // available width.
        if (listSpanCount == 0) {

            listSpanCount = 1
        }

        // Leftover width is shared out: (1428 - 8*2*2) / 2 = 698 pixels per card in the example
        // above.
        val cardWidth = (listMaxWidth - (cardMargin * listSpanCount * 2)) / listSpanCount

        listCardParams = LinearLayout.LayoutParams(cardWidth, cardHeight)
        listCardParams.setMargins(cardMargin, cardMargin, cardMargin, cardMargin)
    }
}
