/*
 * Builds the home screen: a banner pager of three images, three tab labels and a grid of eleven
 * built-in films that opens a detail screen when tapped. onCreateView inflates the layout, wires
 * the banner, looks up the tabs and grid, attaches tab listeners and finally calls initDg to fill
 * the grid. videoList is shared state: initDg and every tab click replace it with a shuffled copy
 * and build a new grid adapter from that same list. The item-click listener reads videoList at tap
 * time, so the tapped position indexes the list the grid is currently showing.
 */
package com.melnodex.meiju.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.melnodex.meiju.R
import com.melnodex.meiju.adapter.ViewPageAdapter
import com.melnodex.meiju.mode.VideoVO

class HomeFragment:Fragment() {
    private lateinit var mView: View
    private  var textView1: TextView?=null
    private  var textView2: TextView?=null
    private  var textView3: TextView?=null
    private  var gridView: GridView?=null
    private  var videoList: List<VideoVO>?= null
    /**
     * Stays null until setContext is called, and it is what the grid adapter and the detail Intent
     * receive, so setContext has to run before onCreateView calls initDg.
     */
    private  var context: Context? = null

    private var currentIndex = 0
    private var viewPage2: ViewPager2? = null
    private lateinit var imageResIds: List<Int>
    private val mHandler = Handler()

    // 是否选中的颜色
    private val chooseSelectColor= Color.parseColor("#FFDEDEDE")
    /**
     * Colour given to every tab label that was not just clicked.
     */
    private val chooseColor= Color.parseColor("#FF979696")

    /**
     * The list order is the order of the banner pages handed to ViewPageAdapter.
     */
    private fun initImages() {
        imageResIds = listOf(
            R.mipmap.banner1,
            R.mipmap.xsdt,
            R.mipmap.banner2
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        viewPage2 = mView.findViewById(R.id.viewpager2)
        initImages()
        val adapter = ViewPageAdapter(imageResIds)
        viewPage2!!.adapter = adapter
        // Starts the pager at position 500; what page that shows depends on the item count
        // ViewPageAdapter reports for these three images.
        viewPage2!!.currentItem = 500
        textView1 = mView.findViewById<TextView?>(R.id.textview1)
        textView2 = mView.findViewById<TextView?>(R.id.textview2)
        textView3 = mView.findViewById<TextView?>(R.id.textview3)
        gridView = mView.findViewById<GridView?>(R.id.home_gridview)
        //点击事件
        textView1?.setOnClickListener {
            // All three tabs share one handler that differs only in the view passed as the one to
            // highlight.
            updateTextViews(textView1, chooseSelectColor, chooseColor)
        }

        textView2?.setOnClickListener {
            updateTextViews(textView2, chooseSelectColor, chooseColor)

        }

        textView3?.setOnClickListener {
            updateTextViews(textView3, chooseSelectColor, chooseColor)

        }
        // Runs after gridView is looked up, because initDg sets the adapter and click listener on
        // it.
        initDg()
        return mView
    }

    fun setContext(context:Context){
        this@HomeFragment.context = context
    }

    private fun initDg(){
        // 展示的影片数据
        listOf(
            VideoVO("怒水西流 (2025)",R.mipmap.nsxl,
                "女子神秘失踪牵扯连环血案，变态“恶鬼”隐匿20年竟在身边？\n" +
                        "  养猪场兽医于娜（陈都灵 饰）夜行失踪下落不明，线索指向20年前犯下骇人听闻连环奸杀案的“恶鬼”，惨绝人寰的割耳手段令人毛骨悚然......新的受害者也陆续出现，7条无辜性命惨遭虐杀，然而真凶却人间蒸发？当年身陷此案的警察冯泰山（宁理 饰）决心揪出“恶鬼”，并寻找兽医于娜的踪迹，其养猪场雇主闫慧茹（刘敏涛 饰）一家，大儿子张晓军（王迅 饰）与小儿子张小伟（段博文 饰）行为怪异疑点重重，每个人似乎都有着不为人知的一面，调查逐渐陷入困境。凶手隐匿，极恶滔天，然而在真相背后，隐藏着一个更加血腥残忍的黑暗秘密……"),

            VideoVO("适合我的酒店",R.mipmap.shwdjd,
                "本片改编自同名小说，讲述了新人作家中岛加代子以“与前偶像同时获奖”这一史上最糟糕出道方式出道后，更是接二连三陷入了“单行本被阻止出版”、“和知名作家吵架”、“被编辑背叛”等一筹莫展的麻烦之中。但是，最终加代子凭着满腔野心和奇妙的创意逐渐开辟出了一条属于自己的道路。"),
            VideoVO("便衣警察 ",R.mipmap.byjc,
                "改编自真实事件，聚焦一段LGBTQ+黑暗时期的禁忌之恋：1990年代，一个便衣警察被派去诱捕同性恋男性，而他发现自己被目标之一吸引了。影片被描述为“一个走心的故事，关于内心矛盾、家庭以及在面对社会及个人预期时，性别认同的复杂性。"),
            VideoVO("麦克白",R.mipmap.mkb,
                "大卫·田纳特David Tennant和库什·珍宝Cush Jumbo（《傲骨之战》）共同出演的《麦克白》本周在西区正式开幕，剧组也宣布此前录制于丹玛尔仓库剧院首轮演出现场的影像版将于2025年2月5日起登陆影剧院！\n" +
                        "　　本版《麦克白》导演是麦克斯·韦伯斯特Max Webster（《少年派的奇幻漂流》），观众入座时佩戴耳机，环境音效以3D声效的形式在耳机中播放，制造不安、恐怖的氛围。而现场观众从耳机中听到的声效也会混合到影像版的音轨中。"),
            VideoVO("泰坦尼克号",R.mipmap.nt,
                "音乐剧《泰坦尼克号》由奥斯卡金像奖和托尼奖获奖组合彼得·斯通（Peter Stone）与莫里·耶斯顿（Maury Yeston）共同创作，他们将之形容为一个“关乎人类的懦弱、勇敢与团结，以及人类精神在最坏情况下何以不屈不挠”的故事，并以悲剧题材中对真实人性的细致描摹、对音乐剧观赏性和娱乐性的巧妙运用而征服观众。该剧首演于1997年，获得包括最佳音乐剧奖在内的5项托尼奖，本影像版录制于纪念该剧在伦敦首演10年的巡演当中。"),
            VideoVO("爱丽丝梦游仙境",R.mipmap.als,
                "滑稽可笑的红心皇后、惟妙惟肖的扑克牌群舞，还有跳着踢踏舞的疯帽子，编舞家克里斯多夫·威尔顿将舞台变成了神奇的“兔子洞”。故事发生在一个艳阳高照的午后，花园派对正在进行中，爱丽丝目睹了父母的朋友刘易斯·卡罗尔先生变成了一只白兔子。当她跟着白兔子钻进兔子洞之后，发现这里变得越来越奇怪，一场惊心动魄的仙境梦游就此开始……"),
            VideoVO("电幻国度",R.mipmap.dhgd,
                "影片改编自同名热门绘本，背景设定在洋溢未来风格的过往年代。主人公米歇尔（米莉·波比·布朗 饰）是个失去双亲的少女，她为了寻找失散的弟弟而踏上穿越美国西部之旅，与她同行的是个可爱又神秘的机器人，以及一名古怪的流浪客（克里斯·帕拉特 饰）>"),
            VideoVO("忍者蝙蝠侠大战极道联盟",R.mipmap.rzdz,
                "蝙蝠侠与盟友从过去归来仅一天，就发现世界已非离开时的模样。整个日本岛不复存在，正义联盟的英雄们也集体消失。然而他们还没来得及理清头绪，更离奇的变故接踵而至——黑帮成员开始从天上纷纷坠落。"),
            VideoVO("蝙蝠侠和超人：超凡双子之战",R.mipmap.bfxhcr,
                "乔纳森·肯特（Jonathan Kent）和不情愿的年轻搭档达米安·韦恩（Damian Wayne）肩负着将世界从即将到来的厄运中拯救出来的重担。两人必须联手拯救他们的父亲，并通过成为他们打算成为的超级英雄来拯救地球。"),

            VideoVO("因果报应",R.mipmap.ygby,
                "理发师玛哈拉贾大闹警局，悬赏70万要为一个价值300的垃圾桶立案。众人疑惑之际，才发觉玛哈拉贾来警局另有目的……当女儿被恶人残忍迫害，真相与正义似乎无处可寻，憨厚老实的底层父亲只能以身设局，用剃须刀杀出一条复仇血路。永远不要低估一个父亲为女儿复仇的决心！"),
            VideoVO("最后的呼吸",R.mipmap.zhdhx,
                "描述潜水员克里斯(芬恩柯尔 饰)在一次「修复爆裂油管」时遇到意外而被困海底，氧气瓶仅剩10分钟可使用，而负责救援的队友邓肯(伍迪哈里逊 饰)与戴夫(刘思慕 饰)离救援现场却至少30分钟。面对滔天巨浪与肆虐风暴，邓肯与戴夫全力以赴、不惜一切，与时间赛跑，只为取得一线生机将克里斯从深海中救出。一段充满惊心动魄又扣人心弦的灾难救援，先从屏住呼吸开始…")
        ).also { videoList=it }
        // 打乱原有的list
        videoList = roundList()
        //创建适配器对象
        val gridViewAdapter = MyGridViewAdapter(context, videoList!!)
        //把适配器赋值给GridView
        gridView?.setAdapter(gridViewAdapter)


        // videoList is read when the tap happens, not when the listener is set, so after a tab
        // click reshuffles the list the position still matches the adapter built from that same
        // list.
        gridView!!.setOnItemClickListener { parent, view, position, id ->
            val film = videoList!![position]
            // 进入详情页面
            val intent = Intent(context, FilmActivity::class.java)
            // Passes the three fields of the tapped film under these keys.
            intent.putExtra("title",film.title)
            intent.putExtra("detail",film.detail)
            intent.putExtra("imgSrc",film.imageSrc)
            startActivity(intent)
        }
    }

    // 打乱videoList
    private fun roundList(): List<VideoVO> {
        // shuffled returns a new randomly ordered list and leaves videoList as it was, so the
        // caller must store the result; videoList must already hold the films, which initDg
        // ensures before the first call.
        return videoList!!.shuffled()
    }
    // 处理Bar点击事件
    private fun updateTextViews(clickedTextView: TextView?, clickedColor: Int, otherColor: Int) {

        // Every tab click, including a repeat click on the selected tab, reshuffles the films, and
        // the grid gets a new adapter so the displayed order and videoList stay in step.
        videoList = roundList()     //打乱
        val gridViewAdapter = MyGridViewAdapter(context, videoList!!)
        gridView?.setAdapter(gridViewAdapter)
        // 处理点击的 TextView
        clickedTextView?.apply {
            // setTextSize with a float is in sp, so the clicked tab grows to 18sp against 16sp for
            // the others.
            setTextSize(18f)
            setTextColor(clickedColor)
        }

        // 处理其他 TextView
        if (textView1 != null && textView1 != clickedTextView) {
            // For example, clicking textView2 gives it 18sp and chooseSelectColor, while textView1
            // and textView3 get 16sp and chooseColor; views that were never found stay untouched.
            textView1!!.setTextSize(16f)
            textView1!!.setTextColor(otherColor)
        }
        if (textView2 != null && textView2 != clickedTextView) {
            textView2!!.setTextSize(16f)
            textView2!!.setTextColor(otherColor)
        }
        if (textView3 != null && textView3 != clickedTextView) {
            textView3!!.setTextSize(16f)
            textView3!!.setTextColor(otherColor)
        }

    }

    /**
     * This and the two overrides after it only call the Fragment implementation and add no
     * behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }
}
