package com.melnodex.meiju.viewmodel

import androidx.room.RoomDatabase

import com.melnodex.meiju.dao.EncryptionDao
import com.melnodex.meiju.dao.VideoDao

/**
 * Abstract so Room can generate the implementation, including both DAO getters.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun videoDao(): VideoDao
    abstract fun encryptionDao(): EncryptionDao
}
