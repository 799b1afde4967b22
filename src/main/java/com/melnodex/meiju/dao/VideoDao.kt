/*
 * Room access to the VideoEntity table as suspend calls: list all rows, insert, update and delete.
 * Update and delete match by primary key, so an entity whose id is not stored changes no row.
 */
package com.melnodex.meiju.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melnodex.meiju.entity.VideoEntity

@Dao
interface VideoDao {
    @Query("SELECT * FROM VideoEntity")
    suspend fun getVideoList(): List<VideoEntity>

    @Insert
    suspend fun insertVideo(videoEntity: VideoEntity)

    @Update
    suspend fun updateVideo(videoEntity: VideoEntity)

    @Delete
    suspend fun deleteVideo(videoEntity: VideoEntity)
}
