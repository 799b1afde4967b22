/*
 * Room access to the EncryptionEntity table: list every row, insert one, or delete one matched by
 * primary key. All three are suspend functions, so Room runs them off the main thread.
 */
package com.melnodex.meiju.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.melnodex.meiju.entity.EncryptionEntity

@Dao
interface EncryptionDao {
    @Query("SELECT * FROM EncryptionEntity")
    suspend fun getEncryptionList(): List<EncryptionEntity>

    @Insert
    suspend fun insertEncryption(encryption: EncryptionEntity)

    @Delete
    suspend fun deleteEncryption(encryption: EncryptionEntity)
}
