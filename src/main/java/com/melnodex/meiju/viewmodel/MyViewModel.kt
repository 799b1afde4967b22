/*
 * Passes UI requests straight to the Room DAOs. Reads are suspend functions that the caller must
 * run inside a coroutine. Writes are started with launch in viewModelScope and return at once
 * without reporting completion, and they are cancelled if the ViewModel is cleared.
 */
package com.melnodex.meiju.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.entity.VideoEntity

import kotlinx.coroutines.launch

class MyViewModel(private val database: AppDatabase) : ViewModel() {

    suspend fun getVideoList(): List<VideoEntity> {
        return database.videoDao().getVideoList()
    }

    /**
     * A read made right after this call can still miss the new row, because the insert runs later
     * in its own coroutine.
     */
    fun insertVideo(videoEntity: VideoEntity) {
        viewModelScope.launch {
            database.videoDao().insertVideo(videoEntity)
        }
    }

    fun updateVideo(videoEntity: VideoEntity) {
        viewModelScope.launch {
            database.videoDao().updateVideo(videoEntity)
        }
    }

    fun deleteVideo(videoEntity: VideoEntity) {
        viewModelScope.launch {
            database.videoDao().deleteVideo(videoEntity)
        }
    }

    suspend fun getEncryptionList(): List<EncryptionEntity> {
        return database.encryptionDao().getEncryptionList()
    }

    fun insertEncryption(encryption: EncryptionEntity) {
        viewModelScope.launch {
            database.encryptionDao().insertEncryption(encryption)
        }
    }

    fun deleteEncryption(encryption: EncryptionEntity) {
        viewModelScope.launch {
            database.encryptionDao().deleteEncryption(encryption)
        }
    }
}
