/*
 * Serves as a tools screen where each button first passes a permission check, then opens the
 * system image or video picker and records in pickType which tool asked. The two result launchers
 * registered in onCreate read pickType to decide where the chosen file goes. An editing activity
 * receives the file's path and name as extras, while the import button writes an encrypted copy
 * next to the original, stores a row through the activity-scoped MyViewModel and opens
 * EncryptionActivity. initView must run before initData, which reads the ad settings from
 * preferences and, when they are enabled, loads one express ad into ad_layout.
 */
package com.melnodex.meiju.ui.enc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.melnodex.meiju.R
import com.melnodex.meiju.base.BaseFragment
import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.function.enc.EncryptionActivity
import com.melnodex.meiju.function.tool.AddTextActivity
import com.melnodex.meiju.function.tool.BackwardsActivity
import com.melnodex.meiju.function.tool.CropVideoActivity
import com.melnodex.meiju.function.tool.FilterActivity
import com.melnodex.meiju.function.tool.ToningActivity
import com.melnodex.meiju.util.PermissionsUtils
import com.melnodex.meiju.util.Utils
import com.melnodex.meiju.util.VideoEncryptor
import com.melnodex.meiju.viewmodel.AppDatabase
import com.melnodex.meiju.viewmodel.MyViewModel
import com.melnodex.meiju.viewmodel.MyViewModelFactory
import java.io.File
import java.util.concurrent.TimeUnit

class EncFragment : BaseFragment(), View.OnClickListener {
    override val layoutResId = R.layout.fragment_enc

    /**
     * Holds the rendered ad view; it is cleared before each new view and when the user dismisses
     * the ad.
     */
    private lateinit var ad_layout:ConstraintLayout
    /**
     * Ad slot id passed to AdSlot; initData overwrites it from the flowId preference before any ad
     * loads.
     */
    private var flowId : String = "YOUR_AD_CODE_ID"
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var myViewModel: MyViewModel
    private lateinit var pickVideoLauncher: ActivityResultLauncher<Intent>
    private lateinit var selImgLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by onClick just before a picker launches and read in the matching result callback; the
     * same number means different tools per launcher, e.g. 1 is ToningActivity for images but
     * CropVideoActivity for videos.
     */
    private var pickType = 0

    /**
     * Binds the click targets and the shared ViewModel; it must run before initData because
     * sharedPreferences is lateinit and assigned here.
     */
    override fun initView(view: View) {
        ad_layout = view.findViewById(R.id.ad_layout)
        //获取本地偏好设置
        sharedPreferences = requireActivity().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        view.findViewById<LinearLayout>(R.id.add_text).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.video_edit).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.color_set).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.add_lvj).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.video_reverse).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.import_video).setOnClickListener(this)

        // 初始化本地数据库操作类
        val db = Room.databaseBuilder(requireActivity(), AppDatabase::class.java, "my_database").build()
        // ViewModelProvider is scoped to the activity, so an existing MyViewModel is reused, and
        // the factory with this new database is used only when none exists yet.
        myViewModel = ViewModelProvider(requireActivity(), MyViewModelFactory(db)).get(MyViewModel::class.java)
    }

    /**
     * Returns early unless PermissionsUtils.getPermission yields 1; a null view makes v!! throw.
     */
    override fun onClick(v: View?) {
        if (PermissionsUtils.getPermission(requireActivity()) != 1) return
        when(v!!.id){
            // The colour, filter and text tools pick images, so they share selImgLauncher with
            // codes 1, 2 and 3.
            R.id.color_set->{
                pickType = 1
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply { selImgLauncher.launch(this) }
            }
            R.id.add_lvj->{
                pickType = 2
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply { selImgLauncher.launch(this) }
            }
            R.id.add_text->{
                pickType = 3
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply { selImgLauncher.launch(this) }
            }
            // Import uses code 0, which only the video callback treats as the encryption path.
            R.id.import_video->{
                pickType = 0
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply { pickVideoLauncher.launch(this) }
            }
            R.id.video_edit->{
                pickType = 1
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply { pickVideoLauncher.launch(this) }
            }
            R.id.video_reverse->{
                pickType = 2
                Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI).apply { pickVideoLauncher.launch(this) }
            }
        }
    }

    /**
     * Runs after initView, since it reads sharedPreferences; the ad id falls back to the
     * placeholder when unset.
     */
    override fun initData() {
        //广告ID
        flowId = sharedPreferences.getString("flowId", "YOUR_AD_CODE_ID").toString()
        //广告开关： 0 -> 开启；1-> 关闭
        if(sharedPreferences.getString("flowStatus", "1").toString() == "0"){
            openFlowAD()
        }
    }

    /**
     * Both launchers are registered here because AndroidX requires registerForActivityResult
     * before the fragment reaches STARTED; registering later, such as in a click handler, would
     * throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //选取图片
        selImgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result without a URI is ignored; name, size and path come from
                // Utils.getUriInfo, and only name and path are forwarded.
                result.data?.data?.also { uri ->
                    val (name, size, path) = Utils.getUriInfo(requireContext(), uri)
                    // Any pickType other than 1 to 3 starts nothing.
                    when(pickType){
                        1->{
                            Intent(context, ToningActivity::class.java).apply{
                                putExtra("path", path)
                                putExtra("name", name)
                                startActivity(this)
                            }
                        }
                        2->{
                            Intent(context, FilterActivity::class.java).apply{
                                putExtra("path", path)
                                putExtra("name", name)
                                startActivity(this)
                            }
                        }
                        3->{
                            Intent(context, AddTextActivity::class.java).apply{
                                putExtra("path", path)
                                putExtra("name", name)
                                startActivity(this)
                            }
                        }
                    }
                }
            }
        }
        //选取视频
        pickVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // As with images, a result without a URI is ignored.
                result.data?.data?.also { uri ->
                    val (name, size, path) = Utils.getUriInfo(requireContext(), uri)
                    when(pickType){
                        0->{
                            //特殊，加密视频
                            val inputFile = File(path!!)
                            val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                            // The suffix starts at the first dot, so "a.b.mp4" yields ".b.mp4"; a
                            // name without a dot makes indexOf return -1 and substring throw.
                            val suffix = name!!.substring(name.indexOf(".")) //后缀
                            // Keeps the directory by cutting path before the first occurrence of
                            // name, e.g. path /x/Movies/clip.mp4, name clip.mp4 and timeSeconds
                            // 1000 give /x/Movies/e_1000.mp4; the path must contain name or
                            // substring(0, -1) throws.
                            val outputPath = "${path.substring(0, path.indexOf(name))}e_${timeSeconds}${suffix}"
                            val outputFile = File(outputPath)
                            // 定义密钥
                            val secretKey = "1234567890123456".toByteArray()
                            VideoEncryptor.encryptVideo(requireActivity(), inputFile, outputFile, secretKey)
                            // 插入加密条目
                            myViewModel.insertEncryption(EncryptionEntity(path = outputPath, name = "e_${timeSeconds}${suffix}", size = size!!, time = System.currentTimeMillis()))
                            Toast.makeText(requireActivity(), "加密成功！", Toast.LENGTH_SHORT).show()

                            startActivity(Intent(context, EncryptionActivity::class.java))
                        }
                        1->{
                            Intent(context, CropVideoActivity::class.java).apply{
                                putExtra("path", path)
                                putExtra("name", name)
                                startActivity(this)
                            }
                        }
                        2->{
                            Intent(context, BackwardsActivity::class.java).apply{
                                putExtra("path", path)
                                putExtra("name", name)
                                startActivity(this)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a slot for one ad with the stored flowId and loads it asynchronously; a failure is
     * only logged.
     */
    private fun openFlowAD(){
        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(requireActivity())
        val adSlot = AdSlot.Builder()
            .setCodeId(flowId) //广告位id
            .setSupportDeepLink(true)
            .setAdCount(1) //设置广告数量
            .setExpressViewAcceptedSize(375f, 0f) //期望模板广告view的size,单位dp
            .build()
        mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                Log.d("MainActivity", "feed load fail, errCode: $code, errMsg: $message")
            }
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty list ends the load silently, and only the first ad is used.
                if ( ads == null || ads.size == 0 ){
                    return
                }
                // The interaction listener is attached before render() so that the render success
                // or failure callbacks reach it.
                bindAdListener(ads[0])
                ads[0].render() //调用render渲染广告
            }

        })
    }

    /**
     * Connects the ad's callbacks to ad_layout: a successful render shows the view, a dislike
     * choice removes it, and cancelling the dislike dialog shows a toast.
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
                ad_layout.removeAllViews() //防止重复渲染广告
                ad_layout.addView(view)
            }
        })


        //设置dislike弹窗
        mTTAd.setDislikeCallback(requireActivity(), object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {

            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ad_layout.removeAllViews() //用户选择不喜欢原因后，移除广告展示
            }

            override fun onCancel() {
                Toast.makeText(context, "点击取消", Toast.LENGTH_SHORT).show()
            }
        })

    }

}
