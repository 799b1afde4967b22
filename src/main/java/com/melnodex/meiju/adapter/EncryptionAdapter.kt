/*
 * Binds EncryptionEntity rows in a recycler list using the layout_play_item layout. Each row shows
 * the entity's name and the same placeholder image with rounded corners. Tapping the image passes
 * that row's entity to the OnItemClickListener supplied at construction. Only the first two
 * positions get an extra top margin.
 */
package com.melnodex.meiju.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalriren.libx.adapter.binding.XRvBindingHolder
import com.jalriren.libx.adapter.binding.XRvBindingPureDataAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melnodex.meiju.R
import com.melnodex.meiju.databinding.LayoutPlayItemBinding
import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.util.Utils

class EncryptionAdapter( private val listener: OnItemClickListener): XRvBindingPureDataAdapter<EncryptionEntity>() {
    override fun getBindingItemLayout(viewType: Int): Int {
        return R.layout.layout_play_item
    }

    override fun onBindViewHolder(
        holder: XRvBindingHolder,
        position: Int,
        data: EncryptionEntity) {
        // The cast holds only because getBindingItemLayout returns layout_play_item for every view
        // type.
        val binding = holder.binding as LayoutPlayItemBinding
        binding.itemPlayName.text=data.name
        // Only positions 0 and 1 get the extra top margin of 20 dp, converted to pixels for the
        // layout params; other positions clear it, as a recycled row may still carry it.
        if (position<2){
            val layoutParams = binding.itemPlayImg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0,Utils.diptopx(binding.itemPlayImg.context,20f),0,0)
            binding.itemPlayImg.layoutParams=layoutParams
        } else {
            val layoutParams = binding.itemPlayImg.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0,0,0,0)
            binding.itemPlayImg.layoutParams=layoutParams
        }
        // The image is the same placeholder for every row and does not depend on the entity.
        Glide.with(holder.itemView.context)
            .load(R.mipmap.zhanwei)
            .apply(RequestOptions().transform(RoundedCorners(30))) // Set the rounded corner value
            .into(binding.itemPlayImg)
        // Each bind sets a new click listener, so a recycled row reports the entity it was last
        // bound to.
        binding.itemPlayImg.setOnClickListener {
           listener.onItemClick(data)
        }
    }
    interface OnItemClickListener {
        fun onItemClick(data: EncryptionEntity)
    }

}
