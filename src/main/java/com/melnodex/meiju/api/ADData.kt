package com.melnodex.meiju.api

/**
 * The ad-settings answer. data is left untyped, so Gson reads it as a LinkedTreeMap.
 */
data class ADData(
    val code: Int,
    val data: Any?
)
