// Stand-in for Facebook Audience Network, an ad service that is not served here: only the
// members this app calls, and it shows no ad. Init calls the init listener; an interstitial load
// reports onAdLoaded; show() reports displayed, then, posted to the main thread as when the
// viewer closes it, dismissed; the banner is an empty view.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

interface Ad

class AdError

enum class AdSize { BANNER_HEIGHT_50 }

object AudienceNetworkAds {

    fun interface InitListener {
        fun onInitialized()
    }

    class InitSettingsBuilder {
        private var listener: InitListener? = null

        fun withInitListener(listener: InitListener) = apply { this.listener = listener }

        fun initialize() = listener?.onInitialized()
    }

    @JvmStatic
    fun buildInitSettings(context: Context) = InitSettingsBuilder()
}

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

class InterstitialAd(context: Context, placementId: String) : Ad {

    private var listener: InterstitialAdListener? = null

    var isAdLoaded = false
        private set

    inner class LoadAdConfig {
        fun withAdListener(adListener: InterstitialAdListener) = apply { listener = adListener }

        fun build() = this
    }

    fun buildLoadAdConfig() = LoadAdConfig()

    fun loadAd(config: LoadAdConfig? = null) {
        isAdLoaded = true
        listener?.onAdLoaded(this)
    }

    fun show(): Boolean {
        isAdLoaded = false
        listener?.onInterstitialDisplayed(this)
        Handler(Looper.getMainLooper()).post { listener?.onInterstitialDismissed(this) }
        return true
    }

    fun destroy() {
        listener = null
    }
}

class AdView(context: Context, placementId: String, adSize: AdSize) : FrameLayout(context) {

    /**
     * Requests nothing here, while the SDK's AdView fetches a banner ad.
     */
    fun loadAd() = Unit

    fun destroy() = Unit
}
