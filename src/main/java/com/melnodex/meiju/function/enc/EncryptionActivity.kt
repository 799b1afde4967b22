/*
 * Lists the rows of the encryption table in a two-column grid. A tap starts VideoActivity with the
 * row's path and the encryption flag "1". initViews builds the Room database, view model and
 * adapter before initData's coroutine reads the list, and BaseActivity's call order guarantees
 * that sequence.
 */
package com.melnodex.meiju.function.enc

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.melnodex.meiju.R
import com.melnodex.meiju.VideoActivity
import com.melnodex.meiju.adapter.EncryptionAdapter
import com.melnodex.meiju.base.BaseActivity
import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.viewmodel.AppDatabase
import com.melnodex.meiju.viewmodel.MyViewModel
import com.melnodex.meiju.viewmodel.MyViewModelFactory
import kotlinx.coroutines.launch

/**
 * The encrypted videos; a tap plays one, decrypted by VideoActivity.
 */
class EncryptionActivity : BaseActivity(), EncryptionAdapter.OnItemClickListener {
    private lateinit var myViewModel: MyViewModel
    private lateinit var encryptionAdapter: EncryptionAdapter

    override fun initViews() {
        setContentView(R.layout.activity_encryption)
        findViewById<TextView>(R.id.layout_title).text = "加密视频"
        findViewById<ImageView>(R.id.layout_return).setOnClickListener {
            finish()
        }
        // A new Room instance for each activity. It uses the same name, my_database, as
        // VideoFragment, so both screens read one database file.
        val db = Room.databaseBuilder(this, AppDatabase::class.java, "my_database").build()
        // Scoped to this activity; the factory receives the database built just above.
        myViewModel = ViewModelProvider(this, MyViewModelFactory(db)).get(MyViewModel::class.java)
        encryptionAdapter = EncryptionAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.en_rv)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = encryptionAdapter
    }

    override fun initData() {
        // lifecycleScope cancels the read if the activity is destroyed first. The list loads once
        // per creation, not on every resume.
        lifecycleScope.launch {
            encryptionAdapter.setDatas(myViewModel.getEncryptionList())
        }
    }

    override fun onItemClick(data: EncryptionEntity) {
        Intent(this, VideoActivity::class.java).apply {
            putExtra("path", data.path)
            // Sent as a string: "1" marks the path as encrypted, while VideoFragment sends "0".
            putExtra("encryption", "1")
            startActivity(this)
        }
    }
}
