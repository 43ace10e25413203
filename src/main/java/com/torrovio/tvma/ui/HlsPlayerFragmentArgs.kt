/*
 * Reads the HLS screen's two required string arguments from a navigation bundle. Each key must be
 * present and hold a non-null value, or fromBundle throws IllegalArgumentException naming that
 * argument. The name is checked before the stream, so a bundle missing both reports the name.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class HlsPlayerFragmentArgs(
  val name: String,
  val stream: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HlsPlayerFragmentArgs {
      // The class loader is set before any read, so bundled values can be unparcelled with this
      // app's classes.
      bundle.classLoader = HlsPlayerFragmentArgs::class.java.classLoader
      val __name : String?
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __stream : String?
      if (bundle.containsKey("stream")) {
        __stream = bundle.getString("stream")
        if (__stream == null) {
          throw IllegalArgumentException("Argument \"stream\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"stream\" is missing and does not have an android:defaultValue")
      }
      return HlsPlayerFragmentArgs(__name, __stream)
    }
  }
}
