package com.melnodex.meiju.util

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object Utils {

    fun diptopx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The first frame of a local video, or null when it cannot be read.
     */
    fun getVideoFirstFrame(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    /**
     * The picked item's display name, size in bytes and file path; each is null when the provider
     * does not give it.
     */
    fun getUriInfo(context: Context, uri: Uri): Triple<String?, Long?, String?> {
        var name: String? = null
        var size: Long? = null
        var path: String? = null
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (nameIndex >= 0) name = cursor.getString(nameIndex)
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                if (pathIndex >= 0) path = cursor.getString(pathIndex)
            }
        }
        return Triple(name, size, path)
    }

    /**
     * A Uri the content resolver opens for the image at path: its MediaStore entry when it has one,
     * else the file itself.
     */
    fun getUriFromPathNewVersion(context: Context, path: String): Uri? {
        findMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, path)?.let { return it }
        val file = File(path)
        return if (file.exists()) Uri.fromFile(file) else null
    }

    /**
     * The MediaStore Uri of the video with this file name, or null when none is indexed.
     */
    fun getFileNameUri(context: Context, name: String): Uri? {
        return findMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DISPLAY_NAME, name)
    }

    private fun findMedia(context: Context, collection: Uri, column: String, value: String): Uri? {
        context.contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), "$column=?", arrayOf(value), null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) return ContentUris.withAppendedId(collection, cursor.getLong(0))
            }
        return null
    }
}
