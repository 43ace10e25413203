/*
 * Plays a YouTube video, identified by the streamId navigation argument, in landscape full screen.
 * The activity is rotated to landscape when the view is created and switched to full screen on
 * each start. It is restored to portrait and normal mode only in onDestroy, after the player is
 * released. The player view observes the view lifecycle, and once the embedded player reports
 * ready it cues the video.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.torrovio.tvma.MainActivity
import com.torrovio.tvma.databinding.FragmentYoutubePlayerBinding

class YouTubePlayerFragment : Fragment() {

    private lateinit var layout: FragmentYoutubePlayerBinding
    private val args: YouTubePlayerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (requireActivity() as MainActivity).rotateLandscape()
        layout = FragmentYoutubePlayerBinding.inflate(layoutInflater)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewLifecycleOwner.lifecycle.addObserver(layout.youtubePlayer)

        // Player controls are hidden, video annotations are turned off (ivLoadPolicy 3) and
        // captions are shown by default (ccLoadPolicy 1).
        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(0)
            .rel(0)
            .ivLoadPolicy(3)
            .ccLoadPolicy(1)
            .build()

        layout.youtubePlayer.initialize(object : AbstractYouTubePlayerListener() {

            override fun onReady(youTubePlayer: YouTubePlayer) {

                // cueVideo prepares the video from 0 seconds without starting playback.
                youTubePlayer.cueVideo(args.streamId, 0f)
            }
        }, true, iFramePlayerOptions)
    }

    override fun onStart() {

        super.onStart()
        (requireActivity() as MainActivity).enableFullScreen()
    }

    override fun onDestroy() {

        layout.youtubePlayer.release()
        (requireActivity() as MainActivity).disableFullScreen()
        (requireActivity() as MainActivity).rotatePortrait()
        super.onDestroy()
    }
}
