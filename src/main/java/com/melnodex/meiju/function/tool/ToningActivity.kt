/*
 * Lets the user shift the hue of one image, given by path and name extras, and save the result as
 * a new file. initViews binds the views, reads the extras and opens the preferences, and initData
 * reads all of these, so it needs initViews to run first. initData may start a feed ad and a
 * full-screen video ad, depending on stored flags. It then shows the image, wires the seek bar to
 * a hue filter and wires the save button to PhotoEditor. Each seek-bar move decodes the file again
 * and filters that fresh copy, so hue changes never stack.
 */
package com.melnodex.meiju.function.tool

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melnodex.meiju.R
import com.melnodex.meiju.base.BaseActivity
import com.melnodex.meiju.util.Utils

import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView

import java.io.File
import java.util.concurrent.TimeUnit

class ToningActivity : BaseActivity() {

    /**
     * Placeholder only: initData replaces it with the stored "flowId" before openFlowAD reads it.
     */
    private var flowId: String = "YOUR_FLOW_AD_CODE_ID"
    private lateinit var imgPath: String
    private lateinit var imgName: String
    private lateinit var toningPev: PhotoEditorView
    private lateinit var photoEditor: PhotoEditor
    private lateinit var ad_layout: ConstraintLayout
    private lateinit var sharedPreferences: SharedPreferences

    override fun initViews() {
        setContentView(R.layout.activity_toning)
        val return_main = findViewById<ImageView>(R.id.layout_return)
        val layout_title = findViewById<TextView>(R.id.layout_title)
        layout_title.text = "色调调节"
        return_main.setOnClickListener {
            finish()
        }

        // toString turns a missing extra into the text "null", so imgPath and imgName are never
        // null, though later lookups then run on that text.
        imgPath = intent.getStringExtra("path").toString()
        imgName = intent.getStringExtra("name").toString()
        toningPev = findViewById(R.id.toning_pev)
        // The save button writes through this editor, so it saves what toningPev currently shows,
        // including the hue preview.
        photoEditor = PhotoEditor.Builder(this, toningPev)
            .setPinchTextScalable(true)
            .build()
        ad_layout = findViewById(R.id.ad_layout)
        // These preferences hold the ad flags and ad code ids that initData and openChaPing read.
        sharedPreferences = getSharedPreferences(
            "my_preferences",
            Context.MODE_PRIVATE
        )
    }

    override fun initData() {

        flowId = sharedPreferences.getString("flowId", "YOUR_FLOW_AD_CODE_ID").toString()
        // "0" turns an ad on; a missing key reads as "1", so ads stay off unless the key is set to
        // "0".
        if (sharedPreferences.getString("flowStatus", "1").toString() == "0") {
            openFlowAD()
        }
        if (sharedPreferences.getString("fullscreenStatus", "1").toString() == "0") {
            openChaPing()
        }

        // The path is turned into a content URI; a null URI throws at !!, and use closes the
        // stream after decoding.
        val bitmap: Bitmap = contentResolver.openInputStream(
            Utils.getUriFromPathNewVersion(this, imgPath)!!
        ).use { BitmapFactory.decodeStream(it) }
        toningPev.source.setImageBitmap(bitmap)

        val sbar: SeekBar = findViewById(R.id.toning_sbar)
        sbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Subtracting 180 puts the neutral point in the middle: progress 180 gives 0
                // degrees (colors unchanged), and progress 0 gives -180.
                adjustHue((progress - 180).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        val save: Button = findViewById(R.id.toning_save)
        save.setOnClickListener {
            // Keeps the directory part of imgPath, then adds the current time in seconds and
            // imgName's extension. For example "/pics/a.jpg" at second 12345 becomes
            // "/pics/12345.jpg". A name with no dot makes substring throw, and two saves in the
            // same second get the same path.
            val newFilePath = imgPath.substring(0, imgPath.indexOf(imgName))+ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString() + imgName.substring(imgName.indexOf("."))
            photoEditor.saveAsFile(newFilePath,object : PhotoEditor.OnSaveListener {
                override fun onSuccess(imagePath: String) {
                    Toast.makeText(this@ToningActivity,"保存成功，请去相册查看新图片！",Toast.LENGTH_SHORT).show()
                    // The media scanner broadcast lets the gallery pick up the new file before the
                    // activity closes.
                    val mediaScannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val contentUri = Uri.fromFile(File(imagePath))
                    mediaScannerIntent.data = contentUri
                    sendBroadcast(mediaScannerIntent)
                    finish()
                }

                override fun onFailure(exception: Exception) {
                    Toast.makeText(this@ToningActivity,"保存失败，请重新再试",Toast.LENGTH_SHORT).show()
                }

            })
        }


    }

    private fun adjustHue(hue: Float) {
        // Decoding from disk each time makes the hue absolute rather than cumulative; if decoding
        // fails, the image shown stays as it was.
        val originalBitmap = BitmapFactory.decodeFile(imgPath)

        if (originalBitmap != null) {
            val adjustedBitmap = applyHueFilter(originalBitmap, hue)
            toningPev.source.setImageBitmap(adjustedBitmap)
        }
    }

    private fun applyHueFilter(originalBitmap: Bitmap, hue: Float): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        // The output matches the source's size and pixel config; a bitmap with a null config
        // throws at !!.
        val adjustedBitmap = Bitmap.createBitmap(width, height, originalBitmap.config!!)
        val canvas = Canvas(adjustedBitmap)
        val paint = Paint()

        val matrix = ColorMatrix()
        // setRotate resets the matrix, so the green and blue axis rotations are joined on after.
        matrix.setRotate(0, hue)
        // Axis 0 is red, 1 is green and 2 is blue. The same angle is applied about each axis in
        // turn, and postConcat keeps that red, green, blue order.
        matrix.postConcat(ColorMatrix().apply { setRotate(1, hue) })
        matrix.postConcat(ColorMatrix().apply { setRotate(2, hue) })

        paint.colorFilter = ColorMatrixColorFilter(matrix)
        // Drawing at the origin through the filtered paint fills the blank bitmap with the
        // recolored pixels.
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)

        return adjustedBitmap
    }

    private fun openFlowAD() {
        //创建feed广告请求参数AdSlot
        var mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        // Asks for a single express feed ad, 375 wide, under the stored flowId.
        var mAdSlot = AdSlot.Builder()
            .setCodeId(flowId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375f, 0f)
            .build()
        mTTAdNative.loadNativeExpressAd(
            mAdSlot,
            object : TTAdNative.NativeExpressAdListener{
                override fun onError(code: Int, message: String) {
                    Log.d("MainActivity","feed load fail, errCode: " + code + ", errMsg: " + message)
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // No ads means nothing is shown; only the first ad is used.
                    if (ads == null || ads.size == 0) {
                        return
                    }
                    val mTTAd = ads[0]
                    bindAdListener(mTTAd)
                    // render leads to onRenderSuccess or onRenderFail on the listener that
                    // bindAdListener set.
                    mTTAd.render()
                }
            }
        )
    }

    fun bindAdListener(mTTAd: TTNativeExpressAd) {
        mTTAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener{
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {

            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:$msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                //将渲染好的广告view放入广告容器
                ad_layout.removeAllViews()
                ad_layout.addView(view)
            }

        })
        //用户选择不感兴趣后移除广告
        mTTAd.setDislikeCallback(this@ToningActivity, object : TTAdDislike.DislikeInteractionCallback{
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // Picking a dislike reason takes the ad out of the container.
                ad_layout.removeAllViews()
            }

            override fun onCancel() {
                Toast.makeText(this@ToningActivity, "点击取消", Toast.LENGTH_SHORT).show()
            }

            override fun onShow() {}
        })
    }

    fun openChaPing(){
        TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(sharedPreferences.getString("fullscreenId","YOUR_FULLSCREEN_AD_CODE_ID").toString())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(375f, 0F)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), object : TTAdNative.FullScreenVideoAdListener{
                override fun onError(code: Int, message: String) {
                    Log.d("MainActivity","feed load fail, errCode: " + code + ", errMsg: " + message)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // The ad is shown as soon as it loads; a null ad throws at !!.
                    ad!!.showFullScreenVideoAd(this@ToningActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                }

                override fun onFullScreenVideoCached() {
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }

            }
        )
    }
}
