/*
 * Plays the video named by the intent's "path" extra, first decrypting it to a sibling "_t" file
 * when the "encryption" extra is "1". initData relies on initViews having run first, because it
 * reads the extras, preferences and ad container that only initViews assigns. Depending on
 * preference flags, initData may also request a feed ad that is rendered into adLayout and a
 * full-screen video ad that is shown as soon as it loads, both through the TTAdSdk ad manager.
 * onDestroy deletes the decrypted copy if one was made.
 */
package com.melnodex.meiju

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melnodex.meiju.base.BaseActivity
import com.melnodex.meiju.util.Utils
import com.melnodex.meiju.util.VideoEncryptor

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoActivity : BaseActivity() {
    /**
     * Assigned only on the encrypted branch of initData, so onDestroy must check isInitialized
     * before touching it; reading it unassigned would throw UninitializedPropertyAccessException.
     */
    private lateinit var decryptedVideoFile: File
    /**
     * Holds the "encryption" extra as text; only the exact value "1" selects decryption.
     */
    private var encryption : String="0"
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Code ID for the feed ad; initData replaces it from the "flowId" preference before openFlowAD
     * reads it.
     */
    private var flowId = "FLOW_CODE_ID"
    private val TAG = "MainActivity"
    private lateinit var adLayout :ConstraintLayout
    override fun initViews() {
        setContentView(R.layout.activity_video)
        val layoutReturn = findViewById<ImageView>(R.id.layout_return)
        findViewById<TextView>(R.id.layout_title).text=getString(R.string.app_name)
        layoutReturn.setOnClickListener {
            finish()
        }
        // toString() on a missing extra yields the text "null", which falls through to plain
        // playback.
        encryption = intent.getStringExtra("encryption").toString()
        adLayout = findViewById(R.id.ad_layout)
        sharedPreferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    }

    override fun initData() {
        // Each ad is requested only when its status preference is exactly "0"; a missing key gives
        // the default "1", so no ad is requested.
        flowId = sharedPreferences.getString("flowId", "FLOW_CODE_ID").toString()
        val flowStatus = sharedPreferences.getString("flowStatus", "1").toString()
        if(flowStatus =="0"){
            openFlowAD()
        }
        val fullscreenStatus = sharedPreferences.getString("fullscreenStatus", "1").toString()
        if(fullscreenStatus =="0"){
            openChaPing()
        }
        val videoView = findViewById<VideoView>(R.id.videoView)
        val path=intent.getStringExtra("path")
        if(encryption =="1"){
            // path!! throws a NullPointerException when the extra is absent on this branch.
            val encryptedVideoFile = File(path!!)
            // Splitting at the last dot, "/v/clip.mp4" gives "/v/clip" and ".mp4", so the copy is
            // "/v/clip_t.mp4"; a path with no dot makes lastIndexOf return -1 and substring throw.
            val videoPath = path.substring(0, path.lastIndexOf("."))
            val suffix = path.substring(path.lastIndexOf("."))
            val newVideoPath = "${videoPath}_t${suffix}"
            decryptedVideoFile = File(newVideoPath)
            val key: ByteArray = "1234567890123456".toByteArray()
            // Decryption runs off the main thread and the copy plays once it is written. An
            // existing copy is reused; onDestroy deletes it, so no plain copy outlives the screen.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    if (!decryptedVideoFile.exists()) {
                        VideoEncryptor.decryptVideo(this@VideoActivity, encryptedVideoFile, decryptedVideoFile, key)
                    }
                }
                Utils.getFileNameUri(this@VideoActivity, decryptedVideoFile.name)
                // lifecycleScope runs on the main thread, so once withContext returns, the view
                // receives the path of the finished copy.
                videoView.setVideoPath(newVideoPath)
            }
        }else{
            videoView.setVideoPath(path)
        }
        // The controller is anchored to the video view so its playback controls appear over it.
        val mc = MediaController(this)
        mc.setAnchorView(videoView)
        videoView.setMediaController(mc)
        videoView.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::decryptedVideoFile.isInitialized) decryptedVideoFile.delete()
    }

    /**
     * Requests a single express feed ad for flowId at a width of 375; the first ad returned is
     * given its listeners and then rendered, and bindAdListener places the rendered view.
     */
    private fun openFlowAD() {
        val adManager: TTAdManager =TTAdSdk.getAdManager()
        val mTTAdNative: TTAdNative = adManager.createAdNative(this)
        val adSlot: AdSlot =  AdSlot.Builder()
            .setCodeId(flowId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375f, 0f)
            .build()
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener{
            override fun onError(errCode: Int, errMsg: String) {
                Log.d(
                    TAG,
                    "feed load fail, errCode: $errCode, errMsg: $errMsg"
                )
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result shows nothing and leaves adLayout untouched.
                if (ads == null || ads.size == 0) {
                    return
                }
                val mTTAd = ads[0]
                bindAdListener(mTTAd)
                mTTAd.render()
            }

        })
    }

    /**
     * A successful render replaces whatever adLayout holds with the ad view, so at most one ad
     * view is shown there; choosing a dislike reason clears the container, and a render failure is
     * only logged.
     */
    fun bindAdListener(mTTAd: TTNativeExpressAd) {
        mTTAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:$msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                adLayout.removeAllViews()
                adLayout.addView(view)
            }

            override fun onAdClicked(view: View, type: Int) {}

            override fun onAdShow(view: View, type: Int) {}
        })

        mTTAd.setDislikeCallback(
            this,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {}

                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                    adLayout.removeAllViews()
                }

                override fun onCancel() {
                    Toast.makeText(this@VideoActivity, "点击取消", Toast.LENGTH_SHORT).show()
                }
            })
    }
  /**
   * Reads the "fullscreenId" preference, requests one full-screen video ad and shows it as soon as
   * the load callback fires, without waiting for the cache callbacks, which do nothing.
   */
  fun openChaPing(){
      val fullscreenId = sharedPreferences.getString("fullscreenId", "FULLSCREEN_CODE_ID").toString()
      val adManager: TTAdManager = TTAdSdk.getAdManager()


      val mTTAdNative = adManager.createAdNative(this@VideoActivity)
      val adSlot : AdSlot =  AdSlot.Builder()
          .setCodeId(fullscreenId)
          .setSupportDeepLink(true)
          .setAdCount(1)
          .setExpressViewAcceptedSize(375f, 0f)
          .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途为预加载（当做缓存）
          .build()

      mTTAdNative.loadFullScreenVideoAd(
          adSlot,

          object : TTAdNative.FullScreenVideoAdListener {

              override fun onError(code: Int, message: String) {
                  Log.d(
                    TAG,
                    "feed load fail, errCode: $code, errMsg: $message"
                )
              }

              override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                  // ad!! throws if the SDK reports a load with a null ad.
                  ad!!.showFullScreenVideoAd(this@VideoActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
              }

              override fun onFullScreenVideoCached() {

              }

              override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {

              }
          }
      )
  }

}
