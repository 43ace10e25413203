/*
 * Inflates the home layout and resolves the banner container, the channel list, and the options
 * and share buttons by id in one pass. The constructor is private, so inflate is the only way to
 * build one.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.torrovio.tvma.R

class FragmentHomeBinding private constructor(
  val root: LinearLayout,
  val bannerContainer: LinearLayout,
  val homeList: RecyclerView,
  val homeOptionsButton: Button,
  val homeShareButton: Button
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentHomeBinding {
      val root = inflater.inflate(R.layout.fragment_home, null, false) as LinearLayout
      return FragmentHomeBinding(root, root.findViewById(R.id.banner_container), root.findViewById(R.id.home_list),
        root.findViewById(R.id.home_options_button), root.findViewById(R.id.home_share_button))
    }
  }
}
