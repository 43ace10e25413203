/*
 * Reads the info screen's title and link from a navigation bundle; both are required strings. A
 * missing key or a null value makes fromBundle throw IllegalArgumentException with that argument's
 * name. The title is checked first, so it is the one reported when both fail.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class InfoFragmentArgs(
  val title: String,
  val link: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InfoFragmentArgs {
      bundle.classLoader = InfoFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __link : String?
      if (bundle.containsKey("link")) {
        __link = bundle.getString("link")
        if (__link == null) {
          throw IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue")
      }
      // Both values are non-null here, because every failing path above throws.
      return InfoFragmentArgs(__title, __link)
    }
  }
}
