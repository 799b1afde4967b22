/*
 * Hosts a bottom tab bar that swaps four fragments in one container, and on start may request up
 * to three ads whose code ids and on/off flags come from the "my_preferences" store. onCreate
 * reads those preferences, initializes analytics, builds the fragments and commits home into
 * frame_layout. It then starts each ad whose status string is "0", wires the radio group and
 * selects tab 0. Tab changes, both from the radio group and from a MsgEventBus event of type 0, go
 * through setTabSelection into switchFragment, which shows one fragment and hides the one held in
 * currentFragment. Loaded feed and banner ads get listeners that put the rendered view into
 * mainLayout or mainBabber, while the full-screen ad is shown as soon as it loads.
 */
package com.melnodex.meiju

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melnodex.meiju.entity.MsgEventBus
import com.melnodex.meiju.ui.enc.EncFragment
import com.melnodex.meiju.ui.home.HomeFragment
import com.melnodex.meiju.ui.mine.MineFragment
import com.melnodex.meiju.ui.video.VideoFragment
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    /**
     * The four tab fragments are created once in onCreate; setTabSelection unwraps them with !!,
     * so it must not run before onCreate has assigned them.
     */
    private var homeFragment: HomeFragment? = null
    private var videoFragment: VideoFragment? = null
    private var encFragment: EncFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Fragment now shown in frame_layout; switchFragment compares against it to skip reselecting
     * the same tab and hides it when another tab is chosen.
     */
    private var currentFragment: Fragment? = null
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Adds the target only on first use and afterwards just toggles visibility, so each fragment
     * keeps its view and state between tab switches. currentFragment must be non-null here, which
     * onCreate ensures before any call. Example: going from home to video the first time adds
     * video, hides home and shows video; going back then only hides video and shows home.
     */
    private fun switchFragment(targetFragment: Fragment) {
        if (currentFragment == targetFragment) return
        val transaction = supportFragmentManager.beginTransaction()

        if (!targetFragment.isAdded) {
            transaction.add(R.id.frame_layout, targetFragment)
        }
        // commit schedules the transaction rather than running it at once, so currentFragment is
        // updated before the fragment manager applies the change.
        transaction.hide(currentFragment!!).show(targetFragment).commit()
        currentFragment = targetFragment
    }

    /**
     * Resolved on first access, which happens in onCreate after setContentView has inflated
     * main_group.
     */
    private val radioGroup: RadioGroup by lazy { findViewById(R.id.main_group) }

    private val TAG = "MainActivity"

    private lateinit var mainLayout: ConstraintLayout
    private lateinit var mainBabber: ConstraintLayout
    private lateinit var mainChaping: ConstraintLayout

     /**
      * Ad code ids used by the three ad requests; onCreate overwrites them from preferences,
      * falling back to these same strings when a key is absent.
      */
     private var flowId : String = "YOUR_FEED_AD_CODE_ID";
     private var babberId : String = "YOUR_BANNER_AD_CODE_ID"
     private var chapingId : String = "YOUR_FULLSCREEN_AD_CODE_ID"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while this activity exists.
        EventBus.getDefault().register(this)

        sharedPreferences = getSharedPreferences("my_preferences", MODE_PRIVATE)
         // getString is typed nullable, so toString gives a non-null String, the text "null" if it
         // ever returned null.
         flowId = sharedPreferences.getString("flowId", "YOUR_FEED_AD_CODE_ID").toString()
         babberId = sharedPreferences.getString("babberId", "YOUR_BANNER_AD_CODE_ID").toString()
         chapingId = sharedPreferences.getString("chapingId", "YOUR_FULLSCREEN_AD_CODE_ID").toString()

        val channel = resources.getString(R.string.channel)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            channel,           // Channel
            UMConfigure.DEVICE_TYPE_PHONE,
            ""                 // PushSecret
        )

        mainLayout = findViewById(R.id.main_layout)
        mainBabber = findViewById(R.id.main_babber)
        mainChaping = findViewById(R.id.main_chaping)
        // setContext hands this activity to the home and video fragments; the enc and mine
        // fragments get no such call.
        homeFragment = HomeFragment().apply { setContext(this@MainActivity) }
        videoFragment = VideoFragment().apply { setContext(this@MainActivity) }
        encFragment = EncFragment()
        mineFragment = MineFragment()

        // Marks home as current before it is added, so the setTabSelection(0) at the end of
        // onCreate returns early instead of adding home twice. replace also removes the fragments
        // a recreated activity gets back, so only these four stand in frame_layout.
        currentFragment = homeFragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, homeFragment!!)
            .commit()

        // Each ad is requested only when its status is exactly "0"; a missing key defaults to "1",
        // so with empty preferences no ad loads.
        val flowStatus = sharedPreferences.getString("flowStatus", "1").toString()
        val chapingStatus = sharedPreferences.getString("chapingStatus", "1").toString()
        val babberStatus = sharedPreferences.getString("babberStatus", "1").toString()
        if (flowStatus == "0") {
            openFlowAD()
        }
        if (babberStatus == "0") {
            openBabber()
        }
        if (chapingStatus == "0") {
            openChaPing()
        }

        // On each check change the listener walks every child, colors the checked one with
        // choose_tab_title and all others with choose_tab, and maps tab1 to tab4 onto indexes 0 to
        // 3. Every child is cast to RadioButton, so the group must hold only radio buttons; a
        // checked button with any other id is recolored but switches nothing.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            var i = 0
            val count: Int = radioGroup.getChildCount()
            while (i < count) {
                val rb = radioGroup.getChildAt(i) as RadioButton
                if (rb.isChecked) {
                    rb.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.choose_tab_title
                        )
                    )
                    when (rb.id) {
                        R.id.tab1 -> setTabSelection(0)
                        R.id.tab2 -> setTabSelection(1)
                        R.id.tab3 -> setTabSelection(2)
                        R.id.tab4 -> setTabSelection(3)
                    }
                } else {
                    rb.setTextColor(ContextCompat.getColor(applicationContext, R.color.choose_tab))
                }
                i++
            }
        }

        (radioGroup.getChildAt(0) as RadioButton).isChecked = true
        (radioGroup.getChildAt(0) as RadioButton).setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.choose_tab_title
            )
        )
        // Both this call and the one the listener makes when the first tab is checked above return
        // early in switchFragment, because currentFragment is already home.
        setTabSelection(0)
    }

    /**
     * Any index outside 0 to 3 does nothing.
     */
    fun setTabSelection(index: Int) {
        when (index) {
            0 -> switchFragment(homeFragment!!)
            1 -> switchFragment(videoFragment!!)
            2 -> switchFragment(encFragment!!)
            3 -> switchFragment(mineFragment!!)
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where fragment transactions are made.
     * Type 0 switches to the video tab without changing which radio button is checked or its
     * colors; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MsgEventBus) {
        when (event.type){
            0 -> setTabSelection(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requests one template feed ad 375 dp wide with a height of 0. When it loads, the first ad
     * gets its listeners before render is called, so the render result reaches the handlers set in
     * bindAdListener.
     */
    private fun openFlowAD() {

        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(flowId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setExpressViewAcceptedSize(375f, 0f)//期望模板广告view的size,单位dp
            .build()
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>?) {
                // A null or empty list ends without showing anything; only the first ad is used
                // even if more came back.
                if (ads == null || ads.size == 0) {
                    return
                }
                val mTTAd = ads[0]
                bindAdListener(mTTAd!!)
                mTTAd.render() //调用render方法进行渲染，渲染结果回调给：onRenderSuccess或onRenderFail
            }
        })
    }

    /**
     * removeAllViews before addView keeps at most one ad view inside mainLayout. Choosing a
     * dislike reason removes the ad, while cancelling the dislike dialog only shows a toast.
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
                //模版ad渲染成功
                mainLayout.removeAllViews()
                mainLayout.addView(view) // 当展示ad时，把广告添加到自定义的ad
            }
        })
        mTTAd.setDislikeCallback(this@MainActivity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // 用户选择不喜欢原因后,移除广告展示
                mainLayout.removeAllViews()
            }

            override fun onCancel() {
                Toast.makeText(
                    this@MainActivity,
                    "点击取消",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Same flow as openFlowAD but through loadBannerExpressAd with the request marked PRELOAD; the
     * result list is typed non-null here, so only emptiness is checked.
     */
    private fun openBabber() {
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(babberId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size,单位dp
            .setAdLoadType(TTAdLoadType.PRELOAD) //标注此次的广告请求为预加载
            .build()
        mTTAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "feed load fail, errCode: $code, errMsg: $message")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>) {
                if (ads.isEmpty()) {
                    return
                }
                val mTTAd = ads[0]
                babberAdListener(mTTAd!!)
                mTTAd.render() //调用render方法进行渲染，渲染结果回调给：onRenderSuccess或onRenderFail
            }
        })
    }

    /**
     * Mirrors bindAdListener but places the rendered banner in mainBabber and clears mainBabber
     * when a dislike reason is chosen.
     */
    fun babberAdListener(mTTAd: TTNativeExpressAd) {
        mTTAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e("ExpressView", "render fail:$msg")
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                //模版ad渲染成功
                mainBabber.removeAllViews()
                mainBabber.addView(view) // 当展示ad时，把广告添加到自定义的ad
            }
        })
        mTTAd.setDislikeCallback(this@MainActivity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                // 用户选择不喜欢原因后,移除广告展示
                mainBabber.removeAllViews()
            }

            override fun onCancel() {
                Toast.makeText(
                    this@MainActivity,
                    "点击取消",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Requests one full-screen video ad with the chapingId code and shows it from the load
     * callback itself; both cached callbacks are left empty, so nothing waits for caching to
     * finish.
     */
    fun openChaPing() {
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        val adSlot: AdSlot =  AdSlot.Builder()
            .setCodeId(chapingId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //请求广告数量
            .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size,单位dp
            .setAdLoadType(TTAdLoadType.PRELOAD) //标注此次的广告请求为预加载
            .build()

        mTTAdNative.loadFullScreenVideoAd(
            adSlot,
            object :  TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    Log.d(TAG, "feed load fail, errCode: $code, errMsg: $message")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    // Shown over this activity with the GAME_GIFT_BONUS scene constant and a null
                    // scene description.
                    ad.showFullScreenVideoAd(this@MainActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                }

                override fun onFullScreenVideoCached() {}
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }
            })
    }


}
