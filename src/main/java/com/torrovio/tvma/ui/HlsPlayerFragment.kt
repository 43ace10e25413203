/*
 * Plays an HLS stream in a VideoView while the screen is turned to landscape and full screen, then
 * undoes both when the fragment is destroyed. The name and stream come from navigation arguments.
 * Landscape is requested while the view is created and full screen at each start. onDestroy stops
 * playback first, then leaves full screen and returns to portrait before calling the superclass.
 */
package com.torrovio.tvma.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.torrovio.tvma.MainActivity
import com.torrovio.tvma.databinding.FragmentHlsPlayerBinding

class HlsPlayerFragment : Fragment() {

    private lateinit var layout: FragmentHlsPlayerBinding
    private val args: HlsPlayerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (requireActivity() as MainActivity).rotateLandscape()
        layout = FragmentHlsPlayerBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        layout.hlsName.text = args.name
        // The stream string is parsed into a Uri exactly as given, and start is called right
        // after.
        layout.hlsPlayer.setVideoURI(Uri.parse(args.stream))
        layout.hlsPlayer.start()
    }

    override fun onStart() {

        super.onStart()
        (requireActivity() as MainActivity).enableFullScreen()
    }

    override fun onDestroy() {

        layout.hlsPlayer.stopPlayback()
        (requireActivity() as MainActivity).disableFullScreen()
        (requireActivity() as MainActivity).rotatePortrait()
        super.onDestroy()
    }
}
