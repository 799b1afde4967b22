/*
 * Picks the storage permissions for the running Android version and requests any that are missing,
 * with request code 100. When a request is made, the 0 comes back at once, before the user
 * answers. The caller has to check again later, for example in its permission-result callback.
 */
package com.melnodex.meiju.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsUtils {
    private const val REQUEST_CODE = 100

    /**
     * 1 when the storage permissions the app needs are granted; otherwise asks for the missing
     * ones and gives 0.
     */
    fun getPermission(activity: Activity): Int {
        // From Android 13 (Tiramisu) on, the separate image and video read permissions take the
        // place of the broad storage pair.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return 1
        // Only the missing permissions are requested. The answer reaches the activity's
        // onRequestPermissionsResult with code 100.
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        return 0
    }
}
