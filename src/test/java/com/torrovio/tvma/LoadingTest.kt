/*
 * Checks the start-up path from splash through loading to home. It also checks the failure message
 * when the channel link answers 404, and how the list's column count and card width follow the
 * screen width.
 */
package com.torrovio.tvma

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrovio.tvma.adapter.ListAdapter
import com.torrovio.tvma.viewmodel.SharedViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadingTest {

    @Test
    fun startGoesFromSplashThroughLoadingToTheServedChannels() {
        val activity = startApp(CHANNELS)
        assertEquals(R.id.splash_fragment, activity.destination())
        idleUntil { activity.destination() == R.id.loading_fragment }
        idleUntil { activity.destination() == R.id.home_fragment }
        val list = activity.findViewById<RecyclerView>(R.id.home_list)
        assertEquals(LinearLayoutManager::class.java, list.layoutManager!!.javaClass)
        // The served list has three channels, so the adapter must report three cards.
        assertEquals(3, list.adapter!!.itemCount)
        // Waits for all three cards to be laid out before reading the second card's name.
        idleUntil { list.childCount == 3 }
        assertEquals("Music Live", (list.findViewHolderForAdapterPosition(1) as ListAdapter.CardHolder).name.text)
    }

    @Test
    fun aLinkThatFailsEndsOnTheFailureMessageAfterTheRetries() {
        // A null channel list makes the data link answer 404, so every load attempt fails and the
        // loading screen should end on the failure message.
        val activity = startApp(null)
        val message = activity.getString(R.string.loading_failed)
        idleUntil { activity.findViewById<TextView>(R.id.loading_message)?.text == message }
        assertEquals(R.id.loading_fragment, activity.destination())
    }

    @Test
    fun wideScreensGetAGridAndNarrowOnesOneColumn() {
        // 1440 px at density 2: two 698 px cards (8 px margins); 240 px at density 1: one 226 px card.
        for ((qualifiers, span, width) in listOf(Triple("w720dp-xhdpi", 2, 698), Triple("w240dp-mdpi", 1, 226))) {
            // The qualifiers set screen width and density before each launch, so the view model
            // works out its span and card width for that screen.
            RuntimeEnvironment.setQualifiers(qualifiers)
            val viewModel = ViewModelProvider(startHome())[SharedViewModel::class.java]
            assertEquals(span, viewModel.listSpanCount)
            assertEquals(width, viewModel.listCardParams.width)
        }
    }
}
