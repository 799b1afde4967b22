/*
 * Connects DataBinding to the code-based adapter base. getViewHolder inflates the subclass's
 * layout through DataBindingUtil, using the parent stored by onCreateViewHolder, and wraps the
 * binding in an XRvBindingHolder. Binding goes through a three-argument hook that also receives
 * the item at that position.
 */
package com.jalriren.libx.adapter.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.jalriren.libx.adapter.code.XRvCodePurePureDataAdapter

/**
 * 备注 纯数据场景的DataBinding适配器：子类给出条目布局，并绑定每条数据。
 */
abstract class XRvBindingPureDataAdapter<T> : XRvCodePurePureDataAdapter<T, XRvBindingHolder>() {

    /**
     * Null before the first onCreateViewHolder call; until then the inflate has no parent to take
     * layout params from.
     */
    private var parent: ViewGroup? = null

    abstract fun getBindingItemLayout(viewType: Int): Int

    abstract fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XRvBindingHolder {
        // Kept so that getViewHolder inflates the item with the RecyclerView's layout params.
        this.parent = parent
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun getViewHolder(context: Context, viewType: Int): XRvBindingHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), getBindingItemLayout(viewType), parent, false
        )
        return XRvBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int) {
        // getItem comes from the base adapter, so subclasses receive the item without looking it
        // up.
        onBindViewHolder(holder, position, getItem(position))
    }
}
