/*
 * Shows a film's page from the intent extras "title", "detail" and "imgSrc". initViews sets the
 * layout and title bar, then initData fills the fields.
 */
package com.melnodex.meiju.ui.home

import android.widget.ImageView
import android.widget.TextView
import com.melnodex.meiju.R
import com.melnodex.meiju.base.BaseActivity

/**
 * A film's page: poster, title and synopsis, from the extras HomeFragment puts.
 */
class FilmActivity : BaseActivity() {

    override fun initViews() {
        setContentView(R.layout.activity_flim)
        findViewById<TextView>(R.id.layout_title).text = getString(R.string.app_name)
        findViewById<ImageView>(R.id.layout_return).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.film_name).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.film_content).text = intent.getStringExtra("detail")
        // Without an imgSrc extra the placeholder image is shown; a missing text extra leaves its
        // field empty.
        findViewById<ImageView>(R.id.film_img).setImageResource(intent.getIntExtra("imgSrc", R.mipmap.zhanwei))
    }
}
