/*
 * Room builds the implementation of this abstract class, which stores VideoEntity and
 * EncryptionEntity tables at schema version 1 and exposes them only through the two DAO accessors.
 */
package com.melnodex.meiju.viewmodel

import androidx.room.Database
import androidx.room.RoomDatabase

import com.melnodex.meiju.dao.EncryptionDao
import com.melnodex.meiju.dao.VideoDao
import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.entity.VideoEntity

@Database(entities = [VideoEntity::class, EncryptionEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun videoDao(): VideoDao
    abstract fun encryptionDao(): EncryptionDao
}
