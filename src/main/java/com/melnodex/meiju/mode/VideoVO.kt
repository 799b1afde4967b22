package com.melnodex.meiju.mode

/**
 * A film on the home page: its title, poster resource and synopsis.
 */
data class VideoVO(
    val title: String,
    val imageSrc: Int,
    val detail: String
)
