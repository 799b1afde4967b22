package com.melnodex.meiju.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base screen: onCreate sets up the views first, then loads the data into them.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
    }

    abstract fun initViews()

    abstract fun initData()
}
