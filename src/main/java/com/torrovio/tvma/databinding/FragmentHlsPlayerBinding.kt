/*
 * Inflates the HLS player layout without a parent and looks up its name label and video view by id
 * once, so the player screen reaches both as typed properties.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import com.torrovio.tvma.R

class FragmentHlsPlayerBinding private constructor(
  val root: FrameLayout,
  val hlsName: TextView,
  val hlsPlayer: VideoView
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentHlsPlayerBinding {
      val root = inflater.inflate(R.layout.fragment_hls_player, null, false) as FrameLayout
      return FragmentHlsPlayerBinding(root, root.findViewById(R.id.hls_name), root.findViewById(R.id.hls_player))
    }
  }
}
