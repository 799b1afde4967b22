/*
 * Two buttons, each starting its own activity, UserAgreement or PrivacyDoc. The fragment loads no
 * data, so initData is empty.
 */
package com.melnodex.meiju.ui.mine

import android.content.Intent
import android.view.View
import com.melnodex.meiju.R
import com.melnodex.meiju.base.BaseFragment

/**
 * The mine tab: opens the user agreement and the privacy policy.
 */
class MineFragment : BaseFragment() {
    override val layoutResId = R.layout.fragment_mine

    override fun initView(view: View) {
        view.findViewById<View>(R.id.user_agreement_btn).setOnClickListener {
            startActivity(Intent(requireActivity(), UserAgreement::class.java))
        }
        view.findViewById<View>(R.id.privacy).setOnClickListener {
            startActivity(Intent(requireActivity(), PrivacyDoc::class.java))
        }
    }

    override fun initData() {
    }
}
