/*
 * Runs the home screen: it shows the channel list from the shared view model's remote data, wires
 * the share button and the options menu, places a banner ad, and may show an update prompt and a
 * one-time disclaimer. A tapped channel shows an interstitial ad, then navigates by its stream
 * type through HomeFragmentDirections. The binding and the banner are rebuilt each time the view
 * is created, and the banner is released in onDestroyView. Because of that, setupBanner must run
 * in onViewCreated before the view can be destroyed.
 */
package com.torrovio.tvma.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torrovio.tvma.MainActivity
import com.torrovio.tvma.R
import com.torrovio.tvma.adapter.ListAdapter
import com.torrovio.tvma.databinding.FragmentHomeBinding
import com.torrovio.tvma.viewmodel.SharedViewModel
import java.util.Locale

class HomeFragment : Fragment() {
    private lateinit var binding: FragmentHomeBinding
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * Kept on the fragment instance, not the view, so a view rebuilt when coming back to this
     * screen does not show the update dialog again.
     */
    private var isFirstNotification = true
    private lateinit var banner: AdView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Both notifyForUpdate and showDisclaimer can show a dialog in the same pass, so on a first
     * launch with an older version the two dialogs open one over the other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupList()
        setupTopBar()
        setupBanner()
        notifyForUpdate()
        showDisclaimer()
    }


    override fun onDestroyView() {
        // The banner holds ad resources and each new view makes its own, so it is released with
        // the view it was made for.
        banner.destroy()
        super.onDestroyView()
    }


    private fun setupList() =
        with(binding.homeList) {
            // A span count of 1 gives a single-column list; any other value, such as 3, gives a
            // grid with that many columns.
            layoutManager =
                    if (sharedViewModel.listSpanCount == 1) LinearLayoutManager(requireContext())
                    else GridLayoutManager(requireContext(), sharedViewModel.listSpanCount)
            adapter =
                    ListAdapter(
                            context = requireContext(),
                            channels = sharedViewModel.remoteData.channels,
                            cardParams = sharedViewModel.listCardParams,
                            onItemClick = { name, stream, streamType ->
                                (requireActivity() as MainActivity).showInterstitialAd()
                                when (streamType.toUpperCase(Locale.ROOT)) {
                                    "YOUTUBE" -> findNavController().navigate(HomeFragmentDirections.homeToYoutube(stream))
                                    "LINK" -> findNavController().navigate(HomeFragmentDirections.homeToRedirect(stream))
                                    else -> findNavController().navigate(HomeFragmentDirections.homeToHls(name, stream))
                                }
                            }
                    )
        }


    private fun setupTopBar() {
        binding.apply {
            homeShareButton.setOnClickListener { shareApp() }
            homeOptionsButton.setOnClickListener {
                PopupMenu(requireContext(), it).apply {
                    inflate(R.menu.home_options_menu)
                    setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.about_option -> showInfo(R.string.about, sharedViewModel.remoteData.aboutUrl)
                            R.id.privacy_policy_option -> showInfo(R.string.privacy_policy, sharedViewModel.remoteData.privacyPolicyUrl)
                            R.id.rate_option -> rateApp()
                        }
                        // Returns true for every item, so the click counts as handled even when
                        // its id matches none of the cases above.
                        return@setOnMenuItemClickListener true
                    }
                }.show()
            }
        }
    }


    private fun setupBanner() {
        banner = AdView(
                requireContext(),
                MainActivity.BANNER_PLACEMENT_ID,
                AdSize.BANNER_HEIGHT_50
        )
        binding.bannerContainer.addView(banner)
        banner.loadAd()
    }


    private fun showInfo(titleRes: Int, link: String) {
        val title = resources.getString(titleRes)
        findNavController().navigate(HomeFragmentDirections.homeToInfo(title, link))
    }


    private fun shareApp() {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The package name is added directly after the resource text, so any separator has to
            // be part of that string.
            putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_action_text) + requireContext().packageName)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, null))
    }


    private fun rateApp() {
        showAppInStore()
    }


    private fun showAppInStore() {
        val appPackageName = requireContext().packageName
        // Tries the store app's scheme first. If no activity handles it, the store's web page
        // opens instead; that second call is not caught.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }


    private fun notifyForUpdate() {
        // Compares the installed version with the latest version published remotely
        if (isFirstNotification && requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName.toFloat() < sharedViewModel.remoteData.appLatestVersion) {
            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogStyle)
                    .setMessage(R.string.update_dialog_message)
                    .setPositiveButton("Update") { _, _ -> showAppInStore() }
                    .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                    .show()
            // Set only when the dialog was shown, so an up-to-date install checks again each time
            // the view is created.
            isFirstNotification = false
        }
    }


    private fun showDisclaimer() {
        // Uses the activity's own private preferences. A missing flag reads as true, so the
        // disclaimer shows on the first launch.
        requireActivity().getPreferences(Context.MODE_PRIVATE).apply {
            if (getBoolean("is_first_time", true)) {
                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogStyle)
                        .setTitle(R.string.disclaimer_dialog_title)
                        .setMessage(R.string.disclaimer_dialog_message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .show()
                // Written as soon as the dialog is shown, not when it is dismissed, so backing out
                // of the dialog still counts as seen.
                edit().putBoolean("is_first_time", false).apply()
            }
        }
    }
}
