/*
 * Inflates the splash layout, a relative layout, and exposes only its root, with no child looked
 * up by id.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.torrovio.tvma.R

class FragmentSplashBinding private constructor(
  val root: RelativeLayout
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): FragmentSplashBinding =
      FragmentSplashBinding(inflater.inflate(R.layout.fragment_splash, null, false) as RelativeLayout)
  }
}
