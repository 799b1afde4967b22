/*
 * Shows the user's videos from the Room database in a two-column grid. A button adds a video
 * through the system video picker, and a tap plays one in VideoActivity with the encryption flag
 * "0". The picker launcher is registered in onCreate, before the view exists, but the database,
 * view model and adapter are built in initView. The result callback uses both, so it depends on
 * initView having run. A picked video is written to the database and appended to the adapter
 * directly, rather than reloading the list.
 */
package com.melnodex.meiju.ui.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.melnodex.meiju.R
import com.melnodex.meiju.VideoActivity
import com.melnodex.meiju.adapter.VideoAdapter
import com.melnodex.meiju.base.BaseFragment
import com.melnodex.meiju.entity.VideoEntity
import com.melnodex.meiju.util.Utils
import com.melnodex.meiju.viewmodel.AppDatabase
import com.melnodex.meiju.viewmodel.MyViewModel
import com.melnodex.meiju.viewmodel.MyViewModelFactory
import kotlinx.coroutines.launch

/**
 * The video tab: the videos the user added, a button that adds one from the gallery, and a tap that
 * plays one.
 */
class VideoFragment : BaseFragment(), VideoAdapter.OnItemClickListener {
    override val layoutResId = R.layout.fragment_video

    /**
     * Can be set from outside through setContext; initView falls back to the activity if it is
     * still null. Used for the grid and the play intent.
     */
    private var mContext: Context? = null
    private lateinit var myViewModel: MyViewModel
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var pickVideoLauncher: ActivityResultLauncher<Intent>

    fun setContext(context: Context) {
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult must be called before the fragment starts, which is why it
        // runs here and not in initView.
        pickVideoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick, or a result without a Uri, adds nothing.
                result.data?.data?.also { uri ->
                    val (name, size, path) = Utils.getUriInfo(requireContext(), uri)
                    // Throws NullPointerException if getUriInfo gives null for name, size or path;
                    // time is the pick moment in milliseconds.
                    val video = VideoEntity(name = name!!, path = path!!, size = size!!, time = System.currentTimeMillis())
                    // The insert and the adapter update are separate steps, so the row shown keeps
                    // id 0 until the list is reloaded from the database.
                    myViewModel.insertVideo(video)
                    videoAdapter.addData(video)
                }
            }
        }
    }

    override fun initView(view: View) {
        if (mContext == null) mContext = requireActivity()
        // Same database name as EncryptionActivity. The view model is scoped to the activity, so
        // it outlives this fragment's view.
        val db = Room.databaseBuilder(requireActivity(), AppDatabase::class.java, "my_database").build()
        myViewModel = ViewModelProvider(requireActivity(), MyViewModelFactory(db)).get(MyViewModel::class.java)
        videoAdapter = VideoAdapter(this)
        val recyclerView = view.findViewById<RecyclerView>(R.id.video_list)
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        recyclerView.adapter = videoAdapter
        view.findViewById<View>(R.id.add_video).setOnClickListener {
            pickVideoLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI))
        }
    }

    override fun initData() {
        // Tied to the view's lifecycle, so the load is cancelled if the view is destroyed before
        // the list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            videoAdapter.setDatas(myViewModel.getVideoList())
        }
    }

    override fun onItemClick(data: VideoEntity) {
        // Uses mContext, which initView has already set by the time a row can be tapped.
        Intent(mContext, VideoActivity::class.java).apply {
            putExtra("path", data.path)
            putExtra("encryption", "0")
            startActivity(this)
        }
    }
}
