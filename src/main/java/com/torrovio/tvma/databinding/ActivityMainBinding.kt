/*
 * Inflates the main activity layout, whose root is itself the fragment container, so root and
 * fragmentContainer are the same view.
 */
package com.torrovio.tvma.databinding

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import com.torrovio.tvma.R

class ActivityMainBinding private constructor(
  val root: FragmentContainerView,
  val fragmentContainer: FragmentContainerView
) {
  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater): ActivityMainBinding {
      val root = inflater.inflate(R.layout.activity_main, null, false) as FragmentContainerView
      return ActivityMainBinding(root, root)
    }
  }
}
