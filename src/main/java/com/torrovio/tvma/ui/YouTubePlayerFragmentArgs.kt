/*
 * Carries the single required streamId string between navigation destinations, writing it to and
 * reading it from a Bundle under the key "streamId".
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class YouTubePlayerFragmentArgs(
  val streamId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("streamId", this.streamId)
    return result
  }

  companion object {
    /**
     * Throws IllegalArgumentException if the key is absent or holds null, since the argument has
     * no default value.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): YouTubePlayerFragmentArgs {
      bundle.classLoader = YouTubePlayerFragmentArgs::class.java.classLoader
      val __streamId : String?
      if (bundle.containsKey("streamId")) {
        __streamId = bundle.getString("streamId")
        if (__streamId == null) {
          throw IllegalArgumentException("Argument \"streamId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"streamId\" is missing and does not have an android:defaultValue")
      }
      return YouTubePlayerFragmentArgs(__streamId)
    }
  }
}
