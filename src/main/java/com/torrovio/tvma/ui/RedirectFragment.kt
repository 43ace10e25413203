package com.torrovio.tvma.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

/**
 * Opens the link outside the app and leaves the back stack on the home screen.
 */
class RedirectFragment : Fragment() {

    private val args: RedirectFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Throws ActivityNotFoundException when no app can view the link, before the pop below
        // runs.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.link)))
        // Pops at once, since this screen shows nothing.
        findNavController().popBackStack()
    }
}
