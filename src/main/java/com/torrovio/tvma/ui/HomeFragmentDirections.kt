/*
 * Builds the navigation actions that leave the home screen. Each companion factory wraps its
 * arguments in a private data class, which pairs an action id with a Bundle whose keys the
 * destination reads by name. The private constructor leaves the factories as the only entry point,
 * and the data classes compare by value.
 */
package com.torrovio.tvma.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torrovio.tvma.R

class HomeFragmentDirections private constructor() {
    companion object {
        fun homeToHls(name: String, stream: String): NavDirections = HomeToHls(name, stream)

        fun homeToYoutube(streamId: String): NavDirections = HomeToYoutube(streamId)

        fun homeToRedirect(link: String): NavDirections = HomeToRedirect(link)

        fun homeToInfo(title: String, link: String): NavDirections = HomeToInfo(title, link)
    }


    /**
     * The "name" and "stream" keys must match the argument names declared for the home_to_hls
     * destination.
     */
    private data class HomeToHls(val name: String, val stream: String) : NavDirections {
        override fun getArguments(): Bundle {
                // A new Bundle is built on every call, so callers never share one instance.
                val result = Bundle()
                result.putString("name", this.name)
                result.putString("stream", this.stream)
                return result
            }

        override fun getActionId(): Int = R.id.home_to_hls
    }


    /**
     * HomeFragment passes the channel's stream value here, and it is stored under the key
     * "streamId".
     */
    private data class HomeToYoutube(val streamId: String) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("streamId", this.streamId)
                return result
            }

        override fun getActionId(): Int = R.id.home_to_youtube
    }


    private data class HomeToRedirect(val link: String) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("link", this.link)
                return result
            }

        override fun getActionId(): Int = R.id.home_to_redirect
    }


    /**
     * The title arrives already resolved from a string resource, so the destination gets display
     * text rather than a resource id.
     */
    private data class HomeToInfo(val title: String, val link: String) : NavDirections {
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("link", this.link)
                return result
            }

        override fun getActionId(): Int = R.id.home_to_info
    }
}
