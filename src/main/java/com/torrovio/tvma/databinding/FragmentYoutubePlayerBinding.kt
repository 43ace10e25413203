/*
 * Inflates the YouTube player layout, whose root is the player view itself, so root and
 * youtubePlayer are one view; the cast fails if the layout's root is any other type.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.torrovio.tvma.R

class FragmentYoutubePlayerBinding private constructor(
  val root: YouTubePlayerView,
  val youtubePlayer: YouTubePlayerView
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentYoutubePlayerBinding {
      val root = inflater.inflate(R.layout.fragment_youtube_player, null, false) as YouTubePlayerView
      return FragmentYoutubePlayerBinding(root, root)
    }
  }
}
