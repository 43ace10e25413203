/*
 * Checks what a tap on each of the first three home cards does with the served channel list. The
 * first plays an HLS stream in landscape until the user leaves, the second opens the YouTube
 * player, and the third opens a link outside the app. Each test starts at home, taps a card by
 * adapter position, and runs the main looper until the expected screen or started activity appears
 * before asserting.
 */
package com.torrovio.tvma

import android.content.Intent
import android.view.WindowInsets
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.torrovio.tvma.ui.YouTubePlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class ChannelTest {

    /**
     * The card must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the !! throws.
     */
    private fun MainActivity.tap(position: Int) {
        findViewById<RecyclerView>(R.id.home_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * True when the requested visible inset types include the status bars, which is how the tests
     * tell full screen off from on.
     */
    private fun MainActivity.statusBarsShown() =
        window.insetsController!!.requestedVisibleTypes and WindowInsets.Type.statusBars() != 0

    @Test
    fun anHlsChannelPlaysItsStreamInLandscapeUntilLeft() {
        val activity = startHome()
        activity.tap(0)
        idleUntil { activity.findViewById<VideoView>(R.id.hls_player) != null }
        assertEquals(R.id.hls_player_fragment, activity.destination())
        val player = shadowOf(activity.findViewById<VideoView>(R.id.hls_player))
        assertEquals("https://example.com/live/news24/index.m3u8", player.videoURIString)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        assertEquals("News 24", activity.findViewById<TextView>(R.id.hls_name).text)
        assertEquals(MainActivity.LANDSCAPE, activity.requestedOrientation)
        assertFalse(activity.statusBarsShown())
        // Going back destroys the player fragment, and the test expects its onDestroy to restore
        // portrait and show the status bars again.
        activity.onBackPressed()
        idleUntil { activity.findViewById<VideoView>(R.id.hls_player) == null }
        assertEquals(R.id.home_fragment, activity.destination())
        assertEquals(MainActivity.PORTRAIT, activity.requestedOrientation)
        assertTrue(activity.statusBarsShown())
    }

    @Test
    fun aYoutubeChannelOpensThePlayerWithItsStreamId() {
        val activity = startHome()
        activity.tap(1)
        // The nav host's child fragment manager holds the screens, and its primary navigation
        // fragment is the one now shown.
        val screens = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
        idleUntil { screens.primaryNavigationFragment is YouTubePlayerFragment }
        val player = screens.primaryNavigationFragment!!
        assertEquals("jfKfPfyJRdk", player.requireArguments().getString("streamId"))
        assertEquals(MainActivity.LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun aLinkChannelOpensItsLinkOutsideAndStaysOnHome() {
        val activity = startHome()
        activity.tap(2)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/sports", intent.dataString)
        idleUntil { activity.destination() == R.id.home_fragment }
    }
}
