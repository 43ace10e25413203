/*
 * Checks the home screen's options menu, share button, update and disclaimer dialogs, and back
 * handling against the served channel list. Each test starts the app and waits for home. Options
 * are picked by clicking the options button and then clicking the item in the latest popup
 * window's list.
 */
package com.torrovio.tvma

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** Picks the options menu's item at [position]: About, Privacy policy, Rate. */
    private fun MainActivity.pickOption(position: Int) {
        findViewById<TextView>(R.id.home_options_button).performClick()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView)
            .let { it.performItemClick(null, position, it.adapter.getItemId(position)) }
    }

    @Test
    fun aboutAndPrivacyPolicyOpenTheInfoScreen() {
        val activity = startHome()
        // Positions 0 and 1 are About and Privacy policy. Each round goes back and waits for the
        // web view to disappear, so the next pick starts from home.
        for ((position, title, link) in listOf(Triple(0, "About", "https://example.com/about"),
                Triple(1, "Privacy policy", "https://example.com/privacy"))) {
            activity.pickOption(position)
            idleUntil { activity.findViewById<WebView>(R.id.info_page) != null }
            assertEquals(title, activity.findViewById<TextView>(R.id.info_title).text)
            assertEquals(link, shadowOf(activity.findViewById<WebView>(R.id.info_page)).lastLoadedUrl)
            activity.onBackPressed()
            idleUntil { activity.findViewById<WebView>(R.id.info_page) == null }
        }
    }

    @Test
    fun shareOffersTheStoreLink() {
        val activity = startHome()
        activity.findViewById<TextView>(R.id.home_share_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected share text is the string resource followed directly by the package name,
        // with no separator between them.
        assertEquals(activity.getString(R.string.share_action_text) + "com.torrovio.tvma", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateFallsBackToTheWebStoreWhenNoStoreAppTakesIt() {
        val activity = startHome()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torrovio.tvma"))
        // Only the web store page is registered to resolve.
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        // With activity checks on, starting an intent that nothing resolves throws. A store app
        // intent therefore cannot be started, and rating must fall back to this web page.
        shadowOf(activity.application).checkActivities(true)
        activity.pickOption(2)
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun updatePromptAbove41AndDisclaimerOnTheFirstLaunchOnly() {
        // Turning 4.1 into 4.2 in the channel data raises the served latest version, so the update
        // dialog is expected first, followed by the disclaimer.
        startHome(CHANNELS.replace("4.1", "4.2"))
        val messages = ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message).text.toString() }
        assertEquals(listOf(R.string.update_dialog_message, R.string.disclaimer_dialog_message)
            .map { RuntimeEnvironment.getApplication().getString(it) }, messages)
        // Clears the record of shown dialogs, so the second launch is counted on its own; no
        // dialog is expected because it is no longer the first launch.
        ShadowDialog.reset()
        startHome()
        assertEquals(0, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun backExitsFromSplashAndTakesTwoPressesOnHome() {
        // startApp returns while the app is still on the splash screen, so this back press goes to
        // the splash.
        val splash = startApp(CHANNELS)
        splash.onBackPressed()
        assertTrue(splash.isFinishing)
        val activity = startHome()
        // On home, the first back press only shows a toast; the second one finishes the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("Tap back once more to exit", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
