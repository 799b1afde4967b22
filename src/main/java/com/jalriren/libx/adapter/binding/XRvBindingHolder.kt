package com.jalriren.libx.adapter.binding

import androidx.databinding.ViewDataBinding

import com.jalriren.libx.adapter.code.XRvCodeHolder

/**
 * 备注 持有条目的ViewDataBinding
 */
open class XRvBindingHolder(val binding: ViewDataBinding) : XRvCodeHolder(binding.root)
