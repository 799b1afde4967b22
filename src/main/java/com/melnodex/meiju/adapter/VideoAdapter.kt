/*
 * Binds VideoEntity rows in a recycler list using the video_list layout. Each row shows the
 * video's name and a rounded thumbnail built from the video file at data.path. Tapping the
 * thumbnail passes that row's entity to the OnItemClickListener supplied at construction.
 */
package com.melnodex.meiju.adapter

import com.jalriren.libx.adapter.binding.XRvBindingHolder
import com.jalriren.libx.adapter.binding.XRvBindingPureDataAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.melnodex.meiju.R
import com.melnodex.meiju.databinding.VideoListBinding
import com.melnodex.meiju.entity.VideoEntity
import com.melnodex.meiju.util.Utils

class VideoAdapter( private val listener: OnItemClickListener): XRvBindingPureDataAdapter<VideoEntity>() {
    override fun getBindingItemLayout(viewType: Int): Int {
        return R.layout.video_list
    }

    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: VideoEntity) {
        val binding = holder.binding as VideoListBinding
        binding.videoDetail.text=data.name
        // The thumbnail comes from Utils.getVideoFirstFrame on the entity's path; Glide then
        // applies a corner radius of 30 pixels.
        Glide.with(holder.itemView.context)
            .load(Utils.getVideoFirstFrame(data.path))
            .apply(RequestOptions().transform(RoundedCorners(30))) // Set the rounded corner value
            .into(binding.videoPic)
        // Each bind replaces the listener, so a tap always reports the row's current entity.
        binding.videoPic.setOnClickListener {
            listener.onItemClick(data)
        }
    }
    interface OnItemClickListener {
        fun onItemClick(data: VideoEntity)
    }
}
