/*
 * A Glide bitmap transformation. It draws the source through a clamped bitmap shader inside a path
 * whose selected corners are arcs of radius pixels, so everything outside the arcs is transparent.
 * The radius and corner flags form one key string, which serves as the disk-cache key, the
 * equality test and the hash code. Glide therefore reuses a cached result only for an identical
 * radius and corner set.
 */
package com.melnodex.meiju.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds only the chosen corners of a bitmap, by radius pixels; the others stay square.
 */
class PartialRoundedCornersTransformation(
    private val radius: Float,
    private val topLeft: Boolean,
    private val topRight: Boolean,
    private val bottomLeft: Boolean,
    private val bottomRight: Boolean
) : BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored and the result keeps the source's size, so any scaling
     * must happen in an earlier transformation.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // pool.get returns a cleared, fully transparent bitmap, so the cut-away corners stay
        // transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Needed so the transparent corners survive when the bitmap is composited or cached.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val tl = if (topLeft) radius else 0f
        val tr = if (topRight) radius else 0f
        val br = if (bottomRight) radius else 0f
        val bl = if (bottomLeft) radius else 0f
        val path = Path()
        // Radii come in x,y pairs, clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left. With radius 12 and only the top flags set, the array is
        // 12,12,12,12,0,0,0,0.
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(tl, tl, tr, tr, br, br, bl, bl),
            Path.Direction.CW
        )
        Canvas(result).drawPath(path, paint)
        return result
    }

    private fun key() = "$ID($radius,$topLeft,$topRight,$bottomLeft,$bottomRight)"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Encoded with Glide's key charset, so the same settings always give the same cache bytes.
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is PartialRoundedCornersTransformation && other.key() == key()

    override fun hashCode() = key().hashCode()

    companion object {
        private const val ID = "com.melnodex.meiju.util.PartialRoundedCornersTransformation"
    }
}
