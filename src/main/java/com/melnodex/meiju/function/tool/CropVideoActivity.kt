/*
 * Trims a local video between a start second and an end second chosen on one seek bar, then cuts
 * the clip with FFmpeg and refreshes the gallery. initViews binds the views and opens the
 * preferences store. initData reads the ad settings from that store, starts playback, sizes the
 * seek bar from the file's duration and wires the buttons. The seek bar writes startTime or
 * endTime depending on sliderMode, and save passes the start and the span to cutVideo, which runs
 * asynchronously and posts its result back to the UI thread. Banner and full-screen ads load only
 * when their stored status flag reads "0".
 */
package com.melnodex.meiju.function.tool

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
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

import java.io.File
import java.util.concurrent.TimeUnit

class CropVideoActivity : BaseActivity() {
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var ad_layout: ConstraintLayout
    private lateinit var crop_video_qs: TextView
    private lateinit var crop_video_js: TextView
    private lateinit var cropVideoSbar: SeekBar
    private lateinit var videoPath: String
    private lateinit var videoName: String
    /**
     * Both bounds are whole seconds on the seek bar's scale, and save requires endTime to be
     * strictly greater than startTime.
     */
    private var startTime: Int = 0
    private var endTime: Int = 0
    /**
     * 0 makes seek bar moves set startTime and 1 makes them set endTime; only the two buttons
     * change it.
     */
    private var sliderMode: Int = 0
    /**
     * This default slot id stays in use when no flowId is stored, because initData passes the same
     * value as the fallback.
     */
    private var flowId = "YOUR_FLOW_CODE_ID"

    override fun initViews() {
        setContentView(R.layout.activity_crop_video)
        findViewById<ImageView>(R.id.layout_return).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title).text = "视频剪切"

        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null" instead of failing here. The path serves as a URI for playback and as a plain
        // file path for metadata, FFmpeg and output naming.
        videoPath = intent.getStringExtra("path").toString()
        videoName = intent.getStringExtra("name").toString()
        crop_video_qs = findViewById(R.id.crop_video_qs)
        crop_video_js = findViewById(R.id.crop_video_js)
        cropVideoSbar = findViewById(R.id.crop_video_sbar)
        ad_layout = findViewById(R.id.ad_layout)
        // initData and openChaPing read the ad settings from this store, so initViews has to run
        // before them.
        sharedPreferences = getSharedPreferences("my_preferences", MODE_PRIVATE)
    }

    override fun initData() {
        flowId = sharedPreferences.getString("flowId", "YOUR_FLOW_CODE_ID").toString()
        // A missing key defaults to "1", so each ad stays off unless its status is stored as "0".
        if (sharedPreferences.getString("flowStatus", "1").toString() == "0") {
            openFlowAD()
        }
        if (sharedPreferences.getString("fullscreenStatus", "1").toString() == "0") {
            openChaPing()
        }
        val videoView: VideoView = findViewById(R.id.crop_video_video)

        // 设置视频路径
        val videoUri = Uri.parse(videoPath)
        videoView.setVideoURI(videoUri)

        // 添加媒体控制栏
        val mediaController = MediaController(this)
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)

        // 开始播放视频
        videoView.start()
        // The retriever returns the length in milliseconds as a string and is released right after
        // reading it.
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(videoPath)
        // 视频时长获取
        val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mediaMetadataRetriever.release()
        // With no duration, the seek bar keeps its default range and gets no listener, so both
        // times stay 0 and save only shows the error toast.
        if (duration != null) {
            // Integer division drops the fraction, so 90500 ms becomes 90 and the last partial
            // second can never be chosen.
            val durationInSeconds = duration.toLong() / 1000 // 视频时长（秒）
            cropVideoSbar.max = durationInSeconds.toInt()
            cropVideoSbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // This also fires for programmatic changes, such as the reset button setting
                    // progress to 0, which writes startTime in mode 0.
                    if (sliderMode == 0) {
                        startTime = seekBar.progress
                        crop_video_qs.text = "起始时间：${startTime}秒"
                    } else {
                        endTime = seekBar.progress
                        crop_video_js.text = "结束时间：${endTime}秒"
                    }
                }

                // Playback pauses while the user drags and is not resumed when the drag ends; the
                // video is only repositioned.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    videoView.pause()
                }

                // Only the final drag position seeks the video, not every intermediate progress
                // value.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // 获取拖动进度
                    val seekPosition = seekBar.progress
                    // 秒转成时间毫秒
                    val timeInMillis = seekPosition * 1000
                    // 根据进度设置视频播放位置
                    videoView.seekTo(timeInMillis)
                }
            })

        }

        // Switches the seek bar to editing the end time and turns the end label red, while
        // startTime keeps its current value.
        findViewById<Button>(R.id.crop_video_bc).setOnClickListener {
            sliderMode = 1
            crop_video_js.setTextColor(Color.parseColor("#ff0000"))
        }
        // Resets to start mode before clearing the times. The order matters because setting
        // progress to 0 triggers onProgressChanged, which must see sliderMode 0 so that it writes
        // startTime and not endTime.
        findViewById<Button>(R.id.crop_video_ql).setOnClickListener {
            crop_video_js.setTextColor(Color.parseColor("#333333"))
            sliderMode = 0
            startTime = 0
            endTime = 0
            crop_video_qs.text = "起始时间：${startTime}秒"
            crop_video_js.text = "结束时间：${endTime}秒"
            videoView.seekTo(0)
            cropVideoSbar.progress = 0

        }
        findViewById<Button>(R.id.crop_video_save).setOnClickListener {
            if (endTime > startTime) {
                // The output goes in the input's folder, named with the current epoch seconds and
                // the input's extension. E.g. /a/b/clip.mp4 with name clip.mp4 gives
                // /a/b/<seconds>.mp4. videoName must occur in videoPath and contain a dot, or
                // substring throws. Two saves within one second get the same name.
                val outputPath =
                    "${videoPath.substring(0, videoPath.indexOf(videoName))}${TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())}${videoName.substring(videoName.indexOf("."))}"
                // The fourth argument is a span, not an end point: a start of 10 and an end of 25
                // pass 15.
                cutVideo(
                    videoPath,
                    outputPath,
                    startTime,
                    endTime - startTime
                )
            } else {
                Toast.makeText(this, "结束时间必须大于起始时间！", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * startTime and duration are whole seconds. -ss before -i seeks the input, -to receives the
     * span computed by the caller, and -c copy copies the streams without re-encoding. The call
     * returns at once, and the callback fires when FFmpeg finishes.
     */
    private fun cutVideo(inputPath: String, outputPath: String, startTime: Int, duration: Int) {
        // 构建FFmpeg命令
        val command = arrayOf(
            "-ss", startTime.toString(),
            "-i", inputPath,
            "-to", duration.toString(),
            "-c", "copy",
            outputPath
        )

        // 执行FFmpeg命令
        FFmpegKit.executeWithArgumentsAsync(command) { session ->
            val returnCode = session.returnCode
            // Each branch posts its UI work through runOnUiThread, because the async call delivers
            // its callback off the UI thread.
            if (ReturnCode.isSuccess(returnCode)) {
                runOnUiThread {
                    Toast.makeText(
                        this,
                        "保存成功，请去相册查看！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // 保存后通知相册更新
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    // The scan broadcast names the new file so the gallery lists it. Only success
                    // closes the screen; cancel and failure leave it open for another try.
                    val file = File(outputPath)
                    mediaScanIntent.data = Uri.fromFile(file)
                    sendBroadcast(mediaScanIntent)
                    finish()
                }
            } else if (ReturnCode.isCancel(returnCode)) {
                runOnUiThread {
                    Toast.makeText(
                        this,
                        "已取消！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // 用户取消了处理
            } else {
                runOnUiThread {
                    Toast.makeText(
                        this,
                        "视频剪切失败，请重新再试！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * Requests one native express ad for the slot in flowId, passing a width of 375 and a height
     * of 0 to the SDK. The ad shows in ad_layout only after render succeeds in bindAdListener.
     */
    private fun openFlowAD() {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot = AdSlot.Builder()
            .setCodeId(flowId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(375F, 0F) //期望模板广告view的size
            .build()

        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            // A null or empty list ends here silently; otherwise only the first ad is used.
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads.isNullOrEmpty()) {
                    return
                }
                val mTTAd = ads.get(0)
                bindAdListener(mTTAd)
                mTTAd.render() //调用render方法开始渲染广告
            }
        })

    }

    /**
     * A successful render replaces whatever ad_layout holds with the ad view, so repeated renders
     * do not stack. Choosing a dislike reason empties the container.
     */
    fun bindAdListener(mTTAd: TTNativeExpressAd) {
        mTTAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:$msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                ad_layout.removeAllViews()
                ad_layout.addView(view)
            }
        })
        //使用SDK自带的不喜欢理由弹窗
        mTTAd.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ad_layout.removeAllViews()
            }

            override fun onCancel() {
                Toast.makeText(this@CropVideoActivity, "点击取消", Toast.LENGTH_SHORT).show()
            }

            override fun onShow() {
            }
        })
    }

    /**
     * Loads one full-screen video ad for the stored fullscreenId slot with PRELOAD as the load
     * type. It shows the ad as soon as the load callback delivers it, without waiting for caching,
     * and both cache callbacks are left empty.
     */
    fun openChaPing() {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot = AdSlot.Builder()
                .setCodeId(sharedPreferences.getString("fullscreenId", "YOUR_FULLSCREEN_CODE_ID").toString()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(375F, 0F) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()

        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                // Load errors are only logged, under the same tag and message format the banner
                // loader uses.
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                ad!!.showFullScreenVideoAd(this@CropVideoActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)

            }

            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            }
        })
    }
}
