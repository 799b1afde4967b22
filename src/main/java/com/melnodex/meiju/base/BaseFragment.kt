/*
 * Subclasses supply a layout id and two hooks. onCreateView inflates the layout without attaching
 * it to the container, because the fragment manager attaches it. initView then gets that same view
 * before initData runs, so data loading can use views that are already set up.
 */
package com.melnodex.meiju.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment: inflates layoutResId, then sets up the views and loads the data.
 */
abstract class BaseFragment : Fragment() {
    abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    abstract fun initView(view: View)

    abstract fun initData()
}
