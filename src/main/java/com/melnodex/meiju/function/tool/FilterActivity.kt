/*
 * Loads the image named by the "path" intent extra into a PhotoEditorView, shows a row of preset
 * filters the user can tap, and saves the filtered result as a new file next to the original.
 * initViews reads the intent extras and builds the PhotoEditor, preferences and views. initData
 * uses those fields, so initViews must run first. Two ad types are switched on by stored
 * preference strings: a native express ad rendered into ad_layout, and a full-screen video ad
 * shown as soon as it loads. Saving writes a file named by the current second and then asks the
 * media scanner to index it.
 */
package com.melnodex.meiju.function.tool

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melnodex.meiju.R
import com.melnodex.meiju.base.BaseActivity
import com.melnodex.meiju.util.PartialRoundedCornersTransformation
import com.melnodex.meiju.util.Utils
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter
import java.io.File
import java.util.concurrent.TimeUnit
import jp.wasabeef.glide.transformations.BlurTransformation

class FilterActivity : BaseActivity() {
    private lateinit var ad_layout: ConstraintLayout
    /**
     * Starts as a placeholder id and is overwritten from the "flowId" preference in initData
     * before openFlowAD reads it.
     */
    private var flowId = "YOUR_FLOW_AD_ID"
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var imgPath: String
    private lateinit var imgName: String
    private lateinit var photoEditor: PhotoEditor
    private lateinit var filterPev: PhotoEditorView

    override fun initViews() {
        setContentView(R.layout.activity_filter)

        val layoutReturn = findViewById<ImageView>(R.id.layout_return)
        val layoutTitle = findViewById<TextView>(R.id.layout_title)
        layoutTitle.text = "添加滤镜"
        layoutReturn.setOnClickListener {
            finish()
        }

        // A missing extra becomes the literal text "null" through toString(), not a Kotlin null,
        // so the failure surfaces later when the path is resolved or sliced.
        imgPath = intent.getStringExtra("path").toString()
        imgName = intent.getStringExtra("name").toString()
        filterPev = findViewById(R.id.filter_pev)

        // The PhotoEditor wraps filterPev, and every filter tap and the final save go through this
        // one instance.
        photoEditor = PhotoEditor.Builder(this, filterPev)
            .setPinchTextScalable(true)
            .build()
        ad_layout = findViewById(R.id.ad_layout)
        // The same private preferences file holds the ad switches and the ad slot ids read in
        // initData and openChaPing.
        sharedPreferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    }

    override fun initData() {
        flowId = sharedPreferences.getString("flowId", "YOUR_FLOW_AD_ID").toString()
        val flowStatus = sharedPreferences.getString("flowStatus", "1").toString()
        // Only the exact string "0" enables the ad; the default "1" or any other stored value
        // skips it.
        if (flowStatus == "0") {
            openFlowAD()
        }
        val fullscreenStatus = sharedPreferences.getString("fullscreenStatus", "1").toString()
        if (fullscreenStatus == "0") {
            openChaPing()
        }

        // The resolved Uri is force-unwrapped on the next line, so a path that cannot be resolved
        // throws there.
        val imageUri = Utils.getUriFromPathNewVersion(this,imgPath)

        val inputStream = contentResolver.openInputStream(imageUri!!)
        // use closes the stream once decoding finishes, including when decodeStream throws.
        val bitmap: Bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

        filterPev.source.setImageBitmap(bitmap)

        val filterLayout = findViewById<LinearLayout>(R.id.filter_layout)
        // Array order is the display order of the filter row, and each entry must match a branch
        // of the when below, or its item gets no label and no click handler.
        val filters = arrayOf(
            "NONE" ,
            "BRIGHTNESS" ,
            "CONTRAST" ,
            "GRAY_SCALE" ,
            "SEPIA" ,
            "SHARPEN" ,
            "NEGATIVE" ,
            "VIGNETTE" ,
            "POSTERIZE",
        )
        for (filter in filters) {
            val itemView = View.inflate(this@FilterActivity, R.layout.item_filter, null)
            val filterImg = itemView.findViewById<ImageView>(R.id.filter_img)
            val filterText = itemView.findViewById<TextView>(R.id.filter_text)

            // All four corners are rounded with radius 10f.
            val corners = PartialRoundedCornersTransformation(10f, true, true, true, true)
            // Every thumbnail is the same blurred copy of the original image, not a preview of its
            // own filter.
            Glide.with(this)
                .load(imgPath)
                .transform(BlurTransformation(25, 3),corners)
                .into(filterImg)


            // Maps each filter key to its on-screen label and to the matching PhotoFilter constant
            // applied on tap.
            when (filter) {
                "NONE" -> {
                    filterText.text = "原图"
                    itemView.setOnClickListener {
                        // NONE is passed like any other filter, which is how the user gets back to
                        // the unfiltered look.
                        photoEditor.setFilterEffect(PhotoFilter.NONE);
                    }
                }

                "BRIGHTNESS" -> {
                    filterText.text = "亮度"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.BRIGHTNESS);
                    }
                }
                "POSTERIZE" -> {
                    filterText.text = "海报"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.POSTERIZE);
                    }
                }
                "VIGNETTE" -> {
                    filterText.text = "聚焦"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.VIGNETTE);
                    }
                }
                "NEGATIVE" -> {
                    filterText.text = "反转"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.NEGATIVE);
                    }
                }
                "CONTRAST" -> {
                    filterText.text = "对比"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.CONTRAST);
                    }
                }
                "SEPIA" -> {
                    filterText.text = "棕色"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.SEPIA);
                    }
                }
                "GRAY_SCALE" -> {
                    filterText.text = "灰度"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.GRAY_SCALE);
                    }
                }
                "SHARPEN" -> {
                    filterText.text = "锐化"
                    itemView.setOnClickListener {
                        photoEditor.setFilterEffect(PhotoFilter.SHARPEN);
                    }
                }
            }

            filterLayout.addView(itemView)
        }

        val filterSave = findViewById<Button>(R.id.filter_save)
        filterSave.setOnClickListener{
            // Takes the path up to the first occurrence of the file name, e.g.
            // "/sdcard/DCIM/a.jpg" with name "a.jpg" gives "/sdcard/DCIM/"; if the name does not
            // occur, indexOf returns -1 and substring throws.
            val folder = imgPath.substring(0,imgPath.indexOf(imgName))
            // Whole seconds since the epoch, e.g. 1234567 ms becomes "1234"; two saves within the
            // same second produce the same file name.
            val time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
            // The suffix starts at the first dot, so "a.b.jpg" gives ".b.jpg"; a name with no dot
            // makes indexOf return -1 and substring throw.
            val suffix = imgName.substring(imgName.indexOf("."))
            photoEditor.saveAsFile(folder + "${time}${suffix}",object : PhotoEditor.OnSaveListener{
                override fun onSuccess(imagePath: String) {
                    Toast.makeText(this@FilterActivity,"保存成功，请去相册查看新图片！",Toast.LENGTH_SHORT).show()
                    // The scan broadcast makes the new file visible in the gallery, which the
                    // toast text points the user to.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                        data = Uri.fromFile(File(imagePath))
                    }
                    sendBroadcast(intent)
                    finish()
                }

                override fun onFailure(exception: Exception) {
                    Toast.makeText(this@FilterActivity,"保存失败，请重新再试",Toast.LENGTH_SHORT).show()

                }
            })
        }
    }

    /**
     * Requests a single native express ad with an accepted width of 375 and height 0 for the slot
     * stored in flowId.
     */
    private fun openFlowAD(){
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot = AdSlot.Builder().setCodeId(flowId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375f,0f) //期望模板广告view的size
            .build()
        adNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener{
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result is ignored, so ad_layout stays as it was.
                if (ads == null || ads.size == 0) {
                    return
                }
                // Only the first ad is used; listeners are bound before render so the render
                // callbacks are not missed.
                val mTTAd = ads[0]
                bindAdListener(mTTAd)
                mTTAd.render()
            }

        })
    }

    // 流量广告
    fun bindAdListener(mTTAd:TTNativeExpressAd) {
        mTTAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:" + msg);
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // Clearing first keeps at most one ad view in the container when the render
                // succeeds.
                ad_layout.removeAllViews();
                ad_layout.addView(view)
            }
        })
        // Choosing a dislike reason removes the ad, while cancelling the dialog only shows a
        // toast.
        mTTAd.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // 用户选择不喜欢原因后，移除广告展示
                ad_layout.removeAllViews()
            }

            override fun onCancel() {
                //点击取消按钮
                Toast.makeText(this@FilterActivity,"点击取消",Toast.LENGTH_SHORT).show()
            }

            override fun onShow() {
            }
        })
    }


    // 插屏
    fun openChaPing(){
        //创建TTAdNative对象,用于调用广告请求接口
        val ttAdManager: TTAdManager = TTAdSdk.getAdManager()
        // A fresh TTAdNative is created here, separate from the one in openFlowAD.
        val ttAdNative: TTAdNative = ttAdManager.createAdNative(this)
        //创建广告请求参数AdSlot

        val adslot_fullscreen_video: AdSlot = AdSlot.Builder()
            .setCodeId(sharedPreferences.getString("fullscreenId", "YOUR_FULLSCREEN_AD_ID").toString()) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        //请求广告，调用加载全屏视频广告接口
        ttAdNative.loadFullScreenVideoAd(adslot_fullscreen_video,object : TTAdNative.FullScreenVideoAdListener{
            // Load errors are only logged, and the screen carries on without the full-screen ad.
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                // The ad is shown immediately on load, before the cache callbacks fire, and a null
                // ad makes !! throw.
                ad!!.showFullScreenVideoAd(this@FilterActivity,TTAdConstant.RitScenes.GAME_GIFT_BONUS,null)
            }

            override fun onFullScreenVideoCached() {

            }

            // Both cache callbacks are left empty because display already happens in
            // onFullScreenVideoAdLoad.
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            }

        })

    }
}
