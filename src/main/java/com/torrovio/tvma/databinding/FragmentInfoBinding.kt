/*
 * Inflates the info layout and resolves its web view and title label by id, so the info screen can
 * set the title and load a page through typed properties.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.torrovio.tvma.R

class FragmentInfoBinding private constructor(
  val root: LinearLayout,
  val infoPage: WebView,
  val infoTitle: TextView
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentInfoBinding {
      val root = inflater.inflate(R.layout.fragment_info, null, false) as LinearLayout
      return FragmentInfoBinding(root, root.findViewById(R.id.info_page), root.findViewById(R.id.info_title))
    }
  }
}
