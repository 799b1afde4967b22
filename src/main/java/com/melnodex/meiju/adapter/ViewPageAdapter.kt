package com.melnodex.meiju.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.meiju.R

/**
 * Banner pages for ViewPager2. Positions run far past the images and wrap round them, so the pager
 * can be opened in the middle and swiped either way.
 */
class ViewPageAdapter(private val imageResIds: List<Int>) :
    RecyclerView.Adapter<ViewPageAdapter.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_viewpage, parent, false)
        return ViewHolder(view as ImageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.imageView.setImageResource(imageResIds[position % imageResIds.size])
    }

    override fun getItemCount(): Int = Int.MAX_VALUE
}
