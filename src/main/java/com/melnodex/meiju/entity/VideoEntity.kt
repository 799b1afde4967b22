/*
 * Room row for a user-added video; leaving id at 0 lets Room generate the key on insert.
 */
package com.melnodex.meiju.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class VideoEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val name: String,
    val path: String,
    val size: Long,
    var time: Long
)
