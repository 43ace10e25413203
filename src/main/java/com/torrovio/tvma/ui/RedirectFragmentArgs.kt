/*
 * Reads the one required link string from a navigation bundle. It throws IllegalArgumentException
 * when the key is missing or holds null, so the redirect screen always gets a non-null link.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class RedirectFragmentArgs(
  val link: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RedirectFragmentArgs {
      bundle.classLoader = RedirectFragmentArgs::class.java.classLoader
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      return RedirectFragmentArgs(__link)
    }
  }
}
