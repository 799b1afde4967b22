/*
 * Record holder: id defaults to 0, and only time can change after creation.
 */
package com.melnodex.meiju.mode

data class RecordEntity (
    val id: Int = 0,
    val name: String,
    val path: String,
    val size: Long,
    var time: Long
)
