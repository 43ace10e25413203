/*
 * Inflates the loading layout, which is a single text view, so root and loadingMessage are the
 * same view.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import android.widget.TextView
import com.torrovio.tvma.R

class FragmentLoadingBinding private constructor(
  val root: TextView,
  val loadingMessage: TextView
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentLoadingBinding {
      val root = inflater.inflate(R.layout.fragment_loading, null, false) as TextView
      return FragmentLoadingBinding(root, root)
    }
  }
}
