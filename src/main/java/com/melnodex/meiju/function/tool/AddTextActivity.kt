/*
 * Lets the user type text, pick its color from eight swatches, place it on an image loaded from a
 * path passed in the intent, and save the result as a new file beside the original. initViews
 * binds the views and creates the PhotoEditor and the preferences. initData then reads the ad
 * settings, wires the swatches and buttons, and loads the bitmap, so it relies on initViews having
 * run first or its lateinit fields throw. The chosen color lives in textColor, shared by the
 * swatch listeners and the add button. An inline feed ad shown in ad_layout and a full-screen
 * video ad each start only when their stored status flag is exactly "0".
 */
package com.melnodex.meiju.function.tool

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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

class AddTextActivity : BaseActivity() {

    private lateinit var addTextEdit: EditText
    /**
     * Hex color in a form Color.parseColor accepts; each swatch overwrites it and the add button
     * reads it, so text placed earlier keeps the color it was added with.
     */
    private var textColor = "#000000"
    private lateinit var add_text_000: View
    private lateinit var add_text_fff: View
    private lateinit var add_text_ff0000: View
    private lateinit var add_text_0000ff: View
    private lateinit var add_text_00ff00: View
    private lateinit var add_text_ffff00: View
    private lateinit var add_text_aa00ff: View
    private lateinit var add_text_ff00ff: View
    private lateinit var imgPath: String
    private lateinit var imgName: String
    private lateinit var photoEditorView: PhotoEditorView
    private lateinit var photoEditor: PhotoEditor
    private lateinit var ad_layout: ConstraintLayout
    /**
     * Feed ad slot id; initData replaces it from preferences before openFlowAD reads it.
     */
    private var flowId = "YOUR_FLOW_AD_ID"
    private lateinit var sharedPreferences: SharedPreferences

    override fun initViews() {
        setContentView(R.layout.activity_add_text)
        val layout_return: ImageView = findViewById(R.id.layout_return)
        val layout_title: TextView = findViewById(R.id.layout_title)
        layout_title.text = "添加文字"
        layout_return.setOnClickListener {
            finish()
        }
        // Kotlin's toString on a null extra yields the text "null", so a missing extra does not
        // throw at this point.
        imgPath = intent.getStringExtra("path").toString()
        imgName = intent.getStringExtra("name").toString()
        addTextEdit = findViewById(R.id.add_text_edit)
        add_text_000 = findViewById(R.id.add_text_000)
        add_text_fff = findViewById(R.id.add_text_fff)
        add_text_ff0000 = findViewById(R.id.add_text_ff0000)
        add_text_0000ff = findViewById(R.id.add_text_0000ff)
        add_text_00ff00 = findViewById(R.id.add_text_00ff00)
        add_text_ffff00 = findViewById(R.id.add_text_ffff00)
        add_text_aa00ff = findViewById(R.id.add_text_aa00ff)
        add_text_ff00ff = findViewById(R.id.add_text_ff00ff)
        photoEditorView = findViewById(R.id.photoEditorView)
        // Pinch scaling lets placed text be resized with two fingers after it is added.
        photoEditor = PhotoEditor.Builder(this, photoEditorView)
            .setPinchTextScalable(true).build()
        ad_layout = findViewById(R.id.ad_layout)
        sharedPreferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    }

    override fun initData() {
        flowId = sharedPreferences.getString("flowId", "YOUR_FLOW_AD_ID").toString()
        // Both status flags default to "1", so a missing key skips that ad; only an exact "0"
        // starts it.
        if (sharedPreferences.getString("flowStatus", "1").toString() == "0")
            openFlowAD()
        if (sharedPreferences.getString("fullscreenStatus", "1").toString() == "0")
            openChaPing()
        // Each swatch stores its hex value in textColor and previews it on the input field; the
        // eight listeners differ only in that value.
        add_text_000.setOnClickListener {
            textColor = "#000000"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_fff.setOnClickListener {
            textColor = "#ffffff"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_ff0000.setOnClickListener {
            textColor = "#ff0000"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_0000ff.setOnClickListener {
            textColor = "#0000ff"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_00ff00.setOnClickListener {
            textColor = "#00ff00"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_ffff00.setOnClickListener {
            textColor = "#ffff00"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_aa00ff.setOnClickListener {
            textColor = "#aa00ff"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        add_text_ff00ff.setOnClickListener {
            textColor = "#ff00ff"
            addTextEdit.setTextColor(Color.parseColor(textColor))
        }
        findViewById<Button>(R.id.add_text_add).setOnClickListener {
            val editStr = addTextEdit.text.toString()
            // Empty input adds nothing and shows a prompt; text made only of spaces is not empty
            // and is added.
            if (editStr.isNotEmpty())
                photoEditor.addText(editStr, Color.parseColor(textColor))
            else
                Toast.makeText(this, "请输入要添加的文字！", Toast.LENGTH_SHORT).show()
        }
        // The !! throws if the path cannot be turned into a Uri; use closes the input stream once
        // the bitmap is decoded.
        val newUri = Utils.getUriFromPathNewVersion(this, imgPath)!!
        val bm = contentResolver.openInputStream(newUri).use { BitmapFactory.decodeStream(it) }
        photoEditorView.source.setImageBitmap(bm)
        findViewById<Button>(R.id.add_text_save).setOnClickListener {
            // The output path keeps imgPath up to where imgName starts, then the current time in
            // whole seconds, then imgName from its first dot on. Example: path /sdcard/DCIM/a.jpg,
            // name a.jpg, 1000 seconds gives /sdcard/DCIM/1000.jpg. imgName must occur in imgPath
            // and contain a dot, otherwise indexOf returns -1 and substring throws.
            photoEditor.saveAsFile(
                "${imgPath.substring(0, imgPath.indexOf(imgName))}${
                    TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis()
                    )
                }${imgName.substring(imgName.indexOf("."))}",
                object : PhotoEditor.OnSaveListener {
                    override fun onSuccess(imagePath: String) {
                        Toast.makeText(this@AddTextActivity, "保存成功，请去相册查看新图片！", Toast.LENGTH_SHORT)
                            .show()
                        //        通知相册及时刷新图片
                        val mediaScanIntent =
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        mediaScanIntent.data = Uri.fromFile(File(imagePath))
                        sendBroadcast(mediaScanIntent)
                        // The activity closes only on success; on failure it stays open with the
                        // edits in place so the user can save again.
                        finish()
                    }

                    override fun onFailure(exception: Exception) {
                        Toast.makeText(this@AddTextActivity, "保存失败，请重新再试", Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    /**
     * 穿山甲信息流
     */
    private fun openFlowAD() {
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot = AdSlot.Builder()
            .setCodeId(flowId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size
            .build()
        //请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onNativeExpressAdLoad(ttNativeExpressAds: List<TTNativeExpressAd?>?) {
                // A null or empty result is ignored and ad_layout stays as it was; otherwise only
                // the first ad is used, and its listeners are bound before render so the render
                // callbacks reach them.
                if (ttNativeExpressAds == null || ttNativeExpressAds.size == 0)
                    return
                val ad = ttNativeExpressAds[0]
                bindAdListener(ad!!)
                ad.render()
            }
        })
    }

    /**
     * Attaches interaction and dislike callbacks to a loaded feed ad; openFlowAD calls it before
     * render because onRenderSuccess is what puts the ad view into ad_layout.
     */
    fun bindAdListener(mTTAd: TTNativeExpressAd) {
        //设置广告互动监听回调
        mTTAd.setExpressInteractionListener(object :
            TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {

            }

            override fun onAdShow(view: View, type: Int) {

            }

            // A render failure is only logged, leaving the container unchanged.
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:$msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                // Clearing first keeps at most one ad view in the container if a render succeeds
                // again.
                ad_layout.removeAllViews()
                ad_layout.addView(view)
            }
        })
        //设置当前广告的不喜欢原因
        mTTAd.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // Picking any dislike reason removes the ad from the screen.
                ad_layout.removeAllViews()
            }

            override fun onCancel() {
                Toast.makeText(this@AddTextActivity, "点击取消", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * 穿山甲插屏
     */
    fun openChaPing() {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        // The slot id is read from preferences on every call rather than cached in a field, and
        // the PRELOAD load type is passed to the SDK.
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(sharedPreferences.getString("fullscreenId", "YOUR_FULLSCREEN_AD_ID").toString())
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375f, 0f)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            // The video is shown as soon as it loads, without waiting for either cache callback;
            // both are left empty.
            override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd) {
                //展示广告，并传入广告展示的场景
                ttFullScreenVideoAd.showFullScreenVideoAd(
                    this@AddTextActivity,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null
                )
            }

            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {

            }

            override fun onFullScreenVideoCached() {
            }
        })
    }
}
