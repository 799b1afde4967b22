/*
 * Runs the launch screen: it asks a server for ad settings keyed by store channel, package name
 * and version name, stores the returned ad ids and on/off flags in shared preferences, then either
 * shows the ad SDK's splash ad or moves on to MainActivity after a short delay. The stored integer
 * "age" acts as a consent flag: while it is 0, the response and failure paths open the privacy
 * dialog instead, and accepting that dialog stores 1 and repeats the request. Every way into
 * MainActivity goes through toActivity, reached from the one-tick runnable or from the splash ad
 * closing.
 */
package com.melnodex.meiju

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melnodex.meiju.api.ADData
import com.melnodex.meiju.api.RetrofitClient
import com.melnodex.meiju.base.BaseActivity
import com.melnodex.meiju.ui.mine.PrivacyDoc
import com.google.gson.internal.LinkedTreeMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GuideActivity : BaseActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var runnable: Runnable
    /**
     * Countdown for the runnable. Starting at 1, the first tick brings it to 0 and navigates; any
     * further tick drives it negative, where neither branch runs, so a second post does nothing.
     */
    private var secondsLeft = 1
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * App id passed to TTAdConfig; a parsed server response overwrites it with adPlatformId before
     * initTTAdSdk can be reached.
     */
    private var appId = "5671961"
    /**
     * Splash ad flag, where "0" means open and "1" closed. Being a field, the value left by the
     * latest parsed response is what the privacy dialog's accept handler reads.
     */
    private var kaipingStatus = "1"
    /**
     * Set from the ad list like kaipingStatus and then persisted with the other flags.
     */
    private var babberStatus = "1"


    override fun initViews() {
        setContentView(R.layout.activity_guide)
        sharedPreferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        // Built before any path can post it; onDestroy also reads it when removing pending
        // callbacks.
        runnable = Runnable {
            secondsLeft--
            if (secondsLeft == 0) {
                toActivity()
            } else if (secondsLeft > 0) {
                // Only reached if secondsLeft starts above 1; with the start value of 1 the first
                // tick already reaches zero.
                handler.postDelayed(runnable, 1000) // 每秒执行一次
            }
        }


    }

    override fun initData() {
        // Turns the build's channel string resource into the numeric appstore value sent with the
        // request; any unlisted channel becomes "6". The accept handler repeats this mapping.
        val channel = when (resources.getString(R.string.channel)) {
            "huawei" -> "1"
            "xiaomi" -> "2"
            "open" -> "3"
            "oppo" -> "4"
            "honor" -> "5"
            else -> "6"
        }
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // 获取版本名称
        val versionName = packageInfo.versionName!!

        getAdSetting(channel, versionName)
    }

    private fun getAdSetting(appstore: String, version: String) {
        //调用api
        RetrofitClient.getInstance().getAdInfoDetails(appstore, packageName, version)
            .enqueue(object : Callback<ADData?> {
                override fun onResponse(call: Call<ADData?>, response: Response<ADData?>) {
                    // Consent flag, read once per response. When the request was fired from the
                    // accept handler, this callback runs later on the main thread, after that
                    // handler's commit, so it sees 1.
                    var age = sharedPreferences.getInt("age", 0)
                    if (response.isSuccessful) {
                        // 获取网络请求返回的数据
                        var adData = response.body()
                        if (adData!!.code == 200) {
                            try {
                                // Gson delivers the data payload as a LinkedTreeMap; a missing key
                                // or a wrong type makes a cast throw, and the catch below turns
                                // that into the same fallback as a failed request.
                                var callBackData = adData.data as LinkedTreeMap<*, *>
                                appId = callBackData["adPlatformId"].toString()
                                // When the platform is off, nothing is written, so the ids and
                                // flags stored earlier stay in place.
                                var platFormIsOpen = callBackData["platFormIsOpen"] as Boolean

                                if (platFormIsOpen) {
                                    var editor = sharedPreferences.edit()
                                    // Defaults for any ad type missing from the list; chaping and
                                    // fullscreen share the same default id.
                                    var kaiping = "891022907"
                                    var chaping = "964627909"
                                    var flows = "964627870"
                                    var babber = "964644532"
                                    var fullscreen = "964627909"
                                    var flowsStatus = "1"
                                    var chapingStatus = "1"
                                    var fullscreenStatus = "1"
                                    var adTypes = callBackData["queryAdInfoTypes"] as List<*>
                                    // Each entry's dictValue picks the slot: 1 flow, 2 babber, 3
                                    // fullscreen, 4 kaiping, 8 chaping; other values are ignored.
                                    // adIsOpen true maps to "0". Example: an entry with dictValue
                                    // "4", adId "123" and adIsOpen true sets kaiping to "123" and
                                    // kaipingStatus to "0". A later entry with the same dictValue
                                    // overwrites an earlier one.
                                    for (adType in adTypes) {
                                        val item = adType as LinkedTreeMap<*, *>
                                        if (item["dictValue"] == "1") {
                                            flows = item["adId"].toString()
                                            flowsStatus = if(item["adIsOpen"] as Boolean) "0" else "1"
                                        }
                                        if (item["dictValue"] == "2") {
                                            babber = item["adId"].toString()
                                            babberStatus = if(item["adIsOpen"] as Boolean) "0" else "1"
                                        }
                                        if (item["dictValue"] == "3") {
                                            fullscreen = item["adId"].toString()
                                            fullscreenStatus = if(item["adIsOpen"] as Boolean) "0" else "1"
                                        }
                                        if (item["dictValue"] == "4") {
                                            kaiping = item["adId"].toString()
                                            kaipingStatus = if(item["adIsOpen"] as Boolean) "0" else "1"
                                        }
                                        if (item["dictValue"] == "8") {
                                            chaping = item["adId"].toString()
                                            chapingStatus = if(item["adIsOpen"] as Boolean) "0" else "1"
                                        }
                                    }
                                    editor.putString("kaipingId", kaiping)
                                    editor.putString("babberId", babber)
                                    editor.putString("flowId", flows)
                                    editor.putString("chapingId", chaping)
                                    editor.putString("fullscreenId", fullscreen)
                                    editor.putString("kaipingStatus", kaipingStatus )
                                    editor.putString("babberStatus", babberStatus )
                                    editor.putString("flowStatus", flowsStatus )
                                    editor.putString("chapingStatus", chapingStatus )
                                    editor.putString("fullscreenStatus", fullscreenStatus)
                                    // commit writes synchronously, so settingSAd, which reads
                                    // kaipingId back from the preferences, gets the id just
                                    // stored.
                                    editor.commit()
                                    // When the splash ad is open, no runnable is posted.
                                    // Navigation then waits for the ad to close, or for the SDK,
                                    // the load or the render to fail. The ad is started only
                                    // once the privacy dialog has been accepted.
                                    if (kaipingStatus == "0") {
                                        // Without consent the flow stops at the dialog; the
                                        // request repeated by its accept handler comes back here
                                        // with age 1 and goes on to initTTAdSdk.
                                        if (age == 0) {
                                            showProgressDialog()
                                            return
                                        }
                                        initTTAdSdk()
                                    } else if (age == 0) {
                                        showProgressDialog()
                                    } else {
                                        // Splash ad closed and consent given: the one-tick
                                        // runnable reaches MainActivity after 500 ms.
                                        handler.postDelayed(runnable, 500)
                                    }
                                } else {
                                    if (age == 0) {
                                        showProgressDialog()
                                    } else {
                                        handler.postDelayed(runnable, 500)
                                    }
                                }
                            } catch (e: Exception) {
                                // Parsing errors fall back exactly like a non-200 code or an
                                // unsuccessful HTTP status below.
                                if (age == 0) {
                                    showProgressDialog()
                                } else {
                                    handler.postDelayed(runnable, 500)
                                }
                            }
                        } else {
                            if (age == 0) {
                                showProgressDialog()
                            } else {
                                handler.postDelayed(runnable, 500)
                            }
                        }
                    } else {
                        if (age == 0) {
                            showProgressDialog()
                        } else {
                            handler.postDelayed(runnable, 500)
                        }
                    }
                }

                override fun onFailure(call: Call<ADData?>, t: Throwable) {
                    Toast.makeText(
                        this@GuideActivity,
                        "网络请求失败: " + t.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    // A network failure still lets the user through. appId and kaipingStatus keep
                    // their previous values, so with no earlier response the accept handler sees
                    // "1" and navigates at once.
                    if (sharedPreferences.getInt("age", 0) == 0) {
                        showProgressDialog()
                    } else {
                        handler.postDelayed(runnable, 500)
                    }
                }
            })
    }

    /**
     * Starts the ad SDK with the current appId and mediation on; success continues to settingSAd,
     * and failure posts the runnable so the screen still moves on.
     */
    fun initTTAdSdk() {
        // 创建 TTAdConfig 对象
        val config = TTAdConfig.Builder()
            .appId(appId)
            .useMediation(true)
            .supportMultiProcess(true)
            .build()

        // 初始化 SDK
        TTAdSdk.init(this, config)
        // 开始初始化
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Log.i("TTAdSdk", "success: " + TTAdSdk.isSdkReady())
                settingSAd()
            }

            override fun fail(code: Int, msg: String) {
                handler.postDelayed(runnable, 500)
            }
        })
    }

    /**
     * Requests a splash ad sized to the full display in pixels, using the kaipingId stored by the
     * response handler, or the built-in id if none was ever stored. Load and render failures post
     * the runnable; the ad is shown only after render success.
     */
    fun settingSAd() {
        val displayMetrics = DisplayMetrics()
        val screenWidth: Int
        val screenHeight: Int
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels // 屏幕宽度（像素）
        screenHeight = displayMetrics.heightPixels // 屏幕高度（像素）

        // 创建 AdSlot 对象
        val adSlot = AdSlot.Builder()
            .setCodeId("${sharedPreferences.getString("kaipingId", "891022907")}") // 开屏广告代码
            .setImageAcceptedSize(screenWidth, screenHeight)
            .build()

        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        mTTAdNative.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                // Nothing happens on load; display waits for onSplashRenderSuccess.
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
                }

                override fun onSplashLoadFail(error: CSJAdError) {
                    Log.d("GuideActivity", error.toString())
                    handler.postDelayed(runnable, 500)
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                    // 显示开屏广告
                    showSplashAd(csjSplashAd)
                }

                override fun onSplashRenderFail(
                    csjSplashAd: CSJSplashAd,
                    csjAdError: CSJAdError
                ) {
                    handler.postDelayed(runnable, 500)
                }
            },
            3500
        )
    }

    /**
     * Links the ad's close event to toActivity and adds the ad's view to guide_layout. No runnable
     * is posted on this path, so closing the ad is what leads onward.
     */
    fun showSplashAd(mCSJSplashAd: CSJSplashAd) {
        mCSJSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {}
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
            }

            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                toActivity()
            }
        })
        val splashView = mCSJSplashAd.splashView
        val activityContainer = findViewById<ConstraintLayout>(R.id.guide_layout)
        activityContainer.addView(splashView)
    }

    /**
     * Builds the consent dialog, which the back key cannot dismiss: decline finishes the activity,
     * the privacy link opens PrivacyDoc while leaving the dialog up, and accept records consent.
     */
    private fun showProgressDialog() {
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(this)
        val dialogView = View.inflate(this, R.layout.dialog_privacy, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        dialog = builder.create()
        //不同意
        val declineText = dialogView.findViewById<TextView>(R.id.dialog_pricacy_tv1)
        declineText.setOnClickListener { finish() }
        //同意
        val acceptText = dialogView.findViewById<TextView>(R.id.dialog_pricacy_tv2)
        //隐私
        val privacyText = dialogView.findViewById<TextView>(R.id.dialog_pricacy_ys)
        privacyText.setOnClickListener {
            startActivity(Intent(this@GuideActivity, PrivacyDoc::class.java))
        }
        // Repeats the ad request first, then stores age 1. If the last response marked the splash
        // ad open, the dialog only closes and the repeated response starts the SDK; otherwise this
        // handler navigates at once.
        acceptText.setOnClickListener {
            val channel = when (resources.getString(R.string.channel)) {
                "huawei" -> "1"
                "xiaomi" -> "2"
                "open" -> "3"
                "oppo" -> "4"
                "honor" -> "5"
                else -> "6"
            }
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // 获取版本名称
            val versionName = packageInfo.versionName!!
            getAdSetting(channel, versionName)
            val editor = sharedPreferences.edit()
            editor.putInt("age", 1)
            editor.commit()
            // kaipingStatus comes from the earlier response, or keeps "1" if none was parsed.
            if (kaipingStatus == "0") {
                dialog.dismiss()
            } else {
                dialog.dismiss()
                toActivity()
            }
        }
        dialog.show()
    }


    private fun toActivity() {
        // A later tick or close, such as the one the accept handler's request posts, opens nothing
        // once this screen is finishing.
        if (isFinishing) return
        val intent = Intent(this, MainActivity::class.java)
        // The custom exit transition is set before starting MainActivity with scene transition
        // options; finish then removes this screen from the back stack.
        window.exitTransition = TransitionInflater.from(this)
            .inflateTransition(R.transition.transition) // 自定义过渡动画
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending tick so it cannot run after the activity is destroyed.
        handler.removeCallbacks(runnable)
    }
}
