package com.melnodex.meiju.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melnodex.meiju.R

/**
 * Screen that shows the privacy policy (the string app_privacy in its layout) under the title bar.
 */
class PrivacyDoc : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_doc)
        findViewById<TextView>(R.id.layout_title).text = getString(R.string.privacy)
        findViewById<ImageView>(R.id.layout_return).setOnClickListener {
            finish()
        }
    }
}
