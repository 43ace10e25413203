package com.torrovio.tvma.data

/**
 * The remote channel list; the JSON keys are the property names, and missing keys keep these
 * defaults.
 */
data class RemoteData(
    val channels: List<Channel> = emptyList(),
    val aboutUrl: String = "",
    val privacyPolicyUrl: String = "",
    val appLatestVersion: Float = 0f
)

/**
 * Defaults let a channel with missing keys still build, with empty strings.
 */
data class Channel(val name: String = "", val stream: String = "", val streamType: String = "")
