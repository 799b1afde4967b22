/*
 * Feeds a BaseAdapter grid from a fixed list of VideoVO. getView reuses a recycled cell when one
 * is given, otherwise it inflates layout_play_item, then sets the image and title by id.
 */
package com.melnodex.meiju.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.melnodex.meiju.R
import com.melnodex.meiju.mode.VideoVO

/**
 * Grid cells of the home page: each shows a film's poster and title.
 */
class MyGridViewAdapter(private val context: Context?, private val videoList: List<VideoVO>) : BaseAdapter() {

    override fun getCount(): Int = videoList.size

    override fun getItem(position: Int): VideoVO = videoList[position]

    /**
     * The position serves as the item id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.layout_play_item, parent, false)
        val video = videoList[position]
        // Looked up on every call, because no holder caches the views.
        view.findViewById<ImageView>(R.id.item_play_img).setImageResource(video.imageSrc)
        view.findViewById<TextView>(R.id.item_play_name).text = video.title
        return view
    }
}
