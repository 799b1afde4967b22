/*
 * Reverses the video whose path and name arrive as intent extras, then plays the result, and may
 * show two kinds of ads depending on saved settings. initViews binds the views and opens the
 * preferences store, and initData must run after it because it reads that store. FFmpegKit does
 * the reversing on its own thread; its callback switches back to the UI thread to close the
 * progress dialog, report the outcome, register the new file with the media scanner and play it.
 * The feed ad is inserted into ad_layout only after it renders, while the full-screen ad is shown
 * as soon as it loads.
 */
package com.melnodex.meiju.function.tool

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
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

/**
 * Holds the ad container, preferences and progress dialog as fields so the async callbacks can
 * reach them after the setup methods return.
 */
class BackwardsActivity  :BaseActivity () {

    /**
     * 页面布局
     */
    override fun initViews() {
        setContentView(R.layout.activity_backwards)
        val layout_return = findViewById<ImageView>(R.id.layout_return)
        val layout_title = findViewById<TextView>(R.id.layout_title)
        layout_title.text="倒放视频"
        layout_return.setOnClickListener {
            finish()
        }

        ad_layout=findViewById(R.id.ad_layout)

        // 获取 SharedPreferences 对象
        sharedPreferences = getSharedPreferences("my_preferences", MODE_PRIVATE)
    }

    /**
     * Reversing starts before the ad checks, so ad loading runs alongside the conversion. A status
     * of "0" turns an ad on, and any other value, including the default "1" when the key is
     * absent, leaves it off.
     */
    override fun initData() {
        //开始执行视频倒放
        startVideoReversing()
        // The flow ad slot id is read here, before openFlowAD builds its request from the flowId
        // field.
        flowId=sharedPreferences.getString("flowId", "FLOW_AD_CODE_ID").toString()
        //信息流状态  0=开 1=关
        if (sharedPreferences.getString("flowStatus", "1").toString()=="0"){
            //加载信息流广告
            openFlowAD()
        }

        if (sharedPreferences.getString("fullscreenStatus", "1").toString()=="0"){
            //加载插屏广告
            openChaPing()
        }
    }

    /**
     * 获取文件路径 获取文件名称 组合文件名路径
     */
    private fun startVideoReversing() {
        showProgressDialog()
        // The name must occur inside the path, because folder is everything before its first
        // occurrence.
        val path = intent.getStringExtra("path").toString()
        val name = intent.getStringExtra("name").toString()
        // For example, path "/sdcard/DCIM/clip.mp4" and name "clip.mp4" give folder
        // "/sdcard/DCIM/".
        val folder = path.substring(0, path.indexOf(name))
        // 获取当前时间戳（秒为单位）
        val seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // The suffix starts at the first dot, so "clip.mp4" gives ".mp4", and the output lands
        // beside the source as, say, "/sdcard/DCIM/1000.mp4". Two runs within the same second
        // produce the same output name.
        val suffix = name.substring(name.indexOf("."))
        val outputPath = folder + seconds + suffix
        //开始转换视频  -i 视频 -vf 视频滤镜，使视频倒放用于实现（这个写死的） -af 音频滤镜，使音频倒放 输出路径
        val command = arrayOf("-i", path, "-vf", "reverse", "-af", "areverse", outputPath)
        // The view is looked up here so that the async callback can use it later.
        val videoview = findViewById<VideoView>(R.id.bv_video)
        //异步处理避免阻塞主线程
        FFmpegKit.executeWithArgumentsAsync(command) { session ->
            //这里监听中回调，返回数值判断情况
            val returnCode = session.returnCode
            // The FFmpegKit callback does not run on the main thread, so the dialog, toasts and
            // VideoView must be touched only inside this block.
            runOnUiThread {
                hideProgressDialog()
                // Each outcome closes the dialog first, so the screen never stays blocked after
                // the session ends.
                if (ReturnCode.isSuccess(returnCode)) {
                    Toast.makeText(this, "视频倒放成功", Toast.LENGTH_SHORT).show()
                    //刷新媒体
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    // The scan broadcast makes the new file visible to gallery and media apps.
                    intent.data = Uri.fromFile(File(outputPath))
                    sendBroadcast(intent)
                    //播放视频
                    videoview.setVideoURI(Uri.parse(outputPath))
                    // The controller is anchored to the video view so its playback controls appear
                    // over the playing result.
                    val controller = MediaController(this)
                    controller.setAnchorView(videoview)
                    videoview.setMediaController(controller)
                    videoview.start()
                } else if (ReturnCode.isCancel(returnCode)) {
                    // CANCEL
                    Toast.makeText(this, "视频倒放被取消", Toast.LENGTH_SHORT).show()
                } else {
                    // FAILURE
                    Toast.makeText(this, "视频倒放失败: ${session.failStackTrace}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Each call builds and assigns a new dialog. It cannot be cancelled by the user, so only
     * hideProgressDialog closes it.
     */
    private fun showProgressDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setView(View.inflate(this, R.layout.dialog_progress, null))
        builder.setCancelable(false)
        progressDialog = builder.create()
        progressDialog.show()
    }

    /**
     * If showProgressDialog has never run, the lateinit field is unset and reading it throws.
     */
    private fun hideProgressDialog() {
        // 隐藏进度框
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }



    /**
     * 穿山甲广告
     */
        private lateinit var ad_layout: ConstraintLayout//广告容器

        private lateinit var sharedPreferences: SharedPreferences//状态管理
        /**
         * This field is assigned in showProgressDialog and read in hideProgressDialog from the
         * FFmpeg callback.
         */
        private lateinit var progressDialog: AlertDialog
        /**
         * This value holds only until initData overwrites it with the stored flowId.
         */
        private var flowId:String="FLOW_AD_CODE_ID"
        //信息流
        private fun openFlowAD(){
            //创建TTAdNative对象
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
            //设置广告融合式子View支持的请求参数模板（宽高单位为dp,高填 0 代表高度自适应）
            val mSlot= AdSlot.Builder()
                .setCodeId(flowId)//广告位ID
                .setSupportDeepLink(true)
                .setAdCount(1)//请求1条广告
                .setExpressViewAcceptedSize(375f,0f)//期望模板广告view的size,单位dp
                .build()
            //调用信息流广告接口
            mTTAdNative.loadNativeExpressAd(
                mSlot,
                object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
                }
                // A null or empty result is ignored and leaves the container as it was. Otherwise
                // only the first ad is used.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads == null || ads.size == 0) {
                        return
                    }
                    val mTTAd = ads[0]
                    // Listeners are attached before render, so the render result reaches
                    // onRenderSuccess or onRenderFail.
                    bindAdListener(mTTAd)
                    mTTAd.render();
                }
            })
        }

        /**
         * 信息流广告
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
                //渲染成功
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    // Old views are cleared first, so repeated renders leave a single ad in the
                    // container.
                    ad_layout.removeAllViews() //移除已存在的广告视图
                    ad_layout.addView(view) //将广告视图添加到布局中
                }
            })

            // 注册关闭按钮回调
            mTTAd.setDislikeCallback(
                this@BackwardsActivity,
                object : TTAdDislike.DislikeInteractionCallback {
                //选择了某个关闭原因后，回调此方法
                //@params position：选中了第几个, value：选中的原因
                    override fun onSelected(position: Int, value: String, enforce: Boolean) {
                        //移除广告
                        ad_layout.removeAllViews()
                    }
                    //取消关闭时提示
                    override fun onCancel() {
                        // Closing is only cancelled here; the ad view stays in place.
                        Toast.makeText(
                            this@BackwardsActivity,
                            "点击取消", Toast.LENGTH_SHORT
                        ).show()
                    }
                    override fun onShow() {} // 显示触发的回调
                }
            )
        }



        /**
         * 全屏
         */
        private fun openChaPing(){
            //创建TTAdNative对象
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
            //设置插屏的请求参数
            val mSlot= AdSlot.Builder()
                .setCodeId(sharedPreferences.getString("fullscreenId", "FULLSCREEN_AD_CODE_ID").toString())
                .setSupportDeepLink(true)
                .setAdCount(1)//请求1条广告
                .setExpressViewAcceptedSize(375f,0f)
                .setAdLoadType(TTAdLoadType.PRELOAD)//用于表明拉取的广告类型
                .build()
            //调用全屏视频广告接口
            mTTAdNative.loadFullScreenVideoAd(mSlot,object :TTAdNative.FullScreenVideoAdListener{
                override fun onError(code: Int, message: String) {
                    Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
                }
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // The ad is shown as soon as it loads, without waiting for the cache callbacks
                    // below. A null ad makes the !! throw.
                    ad!!.showFullScreenVideoAd(
                        this@BackwardsActivity,
                        TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                        null
                    )
                }
                // Both cache callbacks are empty because showing is already triggered in
                // onFullScreenVideoAdLoad.
                override fun onFullScreenVideoCached() {
                }
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }
            })
        }

    }
