/*
 * Hosts the navigation fragment container and offers helpers that its fragments can call: showing
 * an interstitial ad, switching system bars for full screen, and setting the screen orientation.
 * onCreate initialises the ad SDK, and the SDK's init callback creates the interstitial and starts
 * loading it. The ad listener loads a new ad after each dismissal and retries after an error. Back
 * presses are routed by the current navigation destination. onDestroy releases the interstitial
 * only if the init callback has created it.
 */
package com.torrovio.tvma

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.torrovio.tvma.databinding.ActivityMainBinding
import com.torrovio.tvma.viewmodel.SharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    companion object {
        const val BANNER_PLACEMENT_ID = "BANNER_PLACEMENT_ID_PLACEHOLDER"
        const val INTERSTITIAL_PLACEMENT_ID = "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER"
        const val PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        /**
         * The sensor variant lets the device turn to either landscape direction.
         */
        const val LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private lateinit var layout: ActivityMainBinding
    private val viewModel : SharedViewModel by viewModels()
    /**
     * Set by the first back press on the home screen and cleared by a coroutine two seconds later.
     * While it is true, a second back press on home finishes the activity.
     */
    private var backToLeave = false
    /**
     * This is public and lateinit, so reading it before the init callback runs throws. The
     * isInitialized checks in onDestroy and showInterstitialAd guard against that.
     */
    lateinit var interstitialAd: InterstitialAd
    private lateinit var interstitialAdCallBacks: InterstitialAdListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityMainBinding.inflate(layoutInflater)
        setContentView(layout.root)
        // The interstitial is only created once the ad SDK reports it is initialised, so
        // interstitialAd stays uninitialised until then; showInterstitialAd skips it meanwhile.
        AudienceNetworkAds.buildInitSettings(this).withInitListener {
            initializeInterstitialAd()
        }.initialize()
    }

    override fun onDestroy() {
        if (::interstitialAd.isInitialized) {
            interstitialAd.destroy()
        }
        super.onDestroy()
    }

    private fun initializeInterstitialAd(){
        interstitialAd = InterstitialAd(this, INTERSTITIAL_PLACEMENT_ID)
        interstitialAdCallBacks = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
            }

            // Loads the next ad so a later showInterstitialAd call has one ready. If the HLS
            // player is the current destination, full screen is applied again once the ad closes.
            override fun onInterstitialDismissed(ad: Ad) {
                if(!interstitialAd.isAdLoaded){
                    interstitialAd.loadAd()
                }
                val currentDestination = findNavController(R.id.fragment_container).currentDestination
                if(currentDestination != null && currentDestination.id == R.id.hls_player_fragment){
                    enableFullScreen()
                }
            }

            // Each error schedules one retry 15000 ms later. The coroutine runs in lifecycleScope,
            // so it is cancelled if the activity is destroyed first.
            override fun onError(ad: Ad, adError: AdError) {
                // Retry loading after a delay
                this@MainActivity.lifecycleScope.launch(Dispatchers.Main){
                    delay(15000)
                    if(!interstitialAd.isAdLoaded){
                        interstitialAd.loadAd()
                    }
                }
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                findNavController(R.id.fragment_container).navigateUp()
            }

            override fun onLoggingImpression(ad: Ad) {
            }
        }
        // Attaches the listener through the load config and starts the first load. Later reloads
        // in the callbacks call loadAd() with no config.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdCallBacks).build())
    }

    fun showInterstitialAd() {
        // Showing is skipped when no ad is created or loaded yet, so the caller just continues
        // without an ad.
        if (::interstitialAd.isInitialized && interstitialAd.isAdLoaded) {
            interstitialAd.show()
        }
    }

    fun enableFullScreen() {
        // Content draws behind the system bars. The bars are hidden and only appear briefly when
        // the user swipes from a screen edge.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window,layout.root).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
    fun disableFullScreen() {
        // Reverses enableFullScreen: content is inset by the bars again and the bars are shown.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        WindowInsetsControllerCompat(window, layout.root).show(WindowInsetsCompat.Type.systemBars())
    }

    fun rotateLandscape() {
        if (requestedOrientation != LANDSCAPE) {
            requestedOrientation = LANDSCAPE
        }
    }
    fun rotatePortrait() {
        if (requestedOrientation != PORTRAIT) {
            requestedOrientation = PORTRAIT
        }
    }

    override fun onBackPressed() {
        val navController = findNavController(R.id.fragment_container)
        // A null destination matches no branch, so it falls to navigateUp.
        when (navController.currentDestination?.id) {
            R.id.home_fragment -> {
                // A second back press within two seconds exits
                if (backToLeave) {
                    this@MainActivity.finish()
                } else {
                    backToLeave = true
                    this.lifecycleScope.launch(Dispatchers.Main) {
                        delay(2000)
                        backToLeave = false
                    }
                    Toast.makeText(this, "Tap back once more to exit", Toast.LENGTH_SHORT).show()
                }
            }
            // On the loading and splash screens, back closes the app instead of returning to an
            // earlier destination.
            R.id.loading_fragment, R.id.splash_fragment -> {
                finish()
            }
            else -> {
                navController.navigateUp()
            }
        }
    }


}
