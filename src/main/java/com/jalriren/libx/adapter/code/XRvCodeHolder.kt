package com.jalriren.libx.adapter.code

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 备注 RecyclerView.ViewHolder的基础封装，可扩展
 */
open class XRvCodeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
