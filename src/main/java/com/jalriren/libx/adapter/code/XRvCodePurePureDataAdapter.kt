/*
 * Keeps the rows in one mutable list and leaves subclasses to build only the holder, through
 * getViewHolder. onCreateViewHolder attaches the click handler when a listener is set. The set,
 * add and remove methods change listData and then send RecyclerView change events that match the
 * edit. When isNotify is false the list changes silently, and the caller must notify before the
 * view reads it again.
 */
package com.jalriren.libx.adapter.code

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 备注 RecyclerView.Adapter用于纯数据场景的封装，可拓展。
 */
abstract class XRvCodePurePureDataAdapter<T, V : XRvCodeHolder> : RecyclerView.Adapter<V>() {

    /**
     * Backs getItemCount and getItem. It is public and mutable, so editing it directly skips every
     * notification.
     */
    val listData: MutableList<T> = ArrayList()

    var onItemClickListener: OnItemClickListener? = null

    abstract fun getViewHolder(context: Context, viewType: Int): V

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V {
        val viewHolder: V = getViewHolder(parent.context, viewType)
        // the listener is captured when the holder is created
        onItemClickListener?.run {
            // The position is read when the click happens, not at bind time, so it follows later
            // inserts and removes. A holder with no current position ignores the click.
            viewHolder.itemView.setOnClickListener { v ->
                if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(v, viewHolder.adapterPosition)
                }
            }
        }
        return viewHolder
    }

    /**
     * Replaces the whole list with just this one item.
     */
    open fun setData(data: T, isNotify: Boolean = true) {
        listData.clear()
        listData.add(data)
        if (isNotify) notifyDataSetChanged()
    }

    fun setData(data: T) {
        setData(data, true)
    }

    fun setDatas(isRefresh: Boolean, list: List<T>) {
        setDatas(isRefresh, list, true)
    }

    fun setDatas(list: List<T>) {
        setDatas(list, true)
    }

    /**
     * When isRefresh is true the list is replaced; when it is false the items are appended.
     */
    open fun setDatas(isRefresh: Boolean, list: List<T>, isNotify: Boolean = true) {
        if (isRefresh) setDatas(list, isNotify)
        else addDatas(list, isNotify)
    }

    open fun setDatas(list: List<T>, isNotify: Boolean = true) {
        this.listData.clear()
        this.listData.addAll(list)
        if (isNotify) notifyDataSetChanged()
    }

    fun addData(data: T) {
        addData(data, true)
    }

    open fun addData(data: T, isNotify: Boolean = true) {
        listData.add(data)
        if (isNotify) {
            // Also rebinds the previous last row. For example, growing from 3 to 4 items inserts
            // at 3 and changes row 2. Going from 1 to 2 items changes nothing, because the size is
            // not above 2.
            notifyItemRangeInserted(listData.size - 1, 1)
            if (listData.size > 2) {
                notifyItemChanged(listData.size - 2)
            }
        }
    }

    fun addData(position: Int, data: T) {
        addData(position, data, true)
    }

    open fun addData(position: Int, data: T, isNotify: Boolean = true) {
        listData.add(position, data)
        if (isNotify) {
            notifyItemRangeInserted(position, 1)
            if (listData.size > 2 && position > 0) {
                notifyItemChanged(position - 1)
            }
        }
    }

    fun addDatas(datas: List<T>) {
        addDatas(datas, true)
    }

    open fun addDatas(datas: List<T>, isNotify: Boolean = true) {
        this.listData.addAll(datas)
        if (isNotify) {
            // The start index is the old size. For example, 5 items plus 3 new ones inserts rows 5
            // to 7 and rebinds row 4.
            notifyItemRangeInserted(listData.size - datas.size, datas.size)
            if (listData.size - datas.size > 1) {
                notifyItemChanged(listData.size - datas.size - 1)
            }
        }
    }

    fun addDatas(position: Int, datas: List<T>) {
        addDatas(position, datas, true)
    }

    open fun addDatas(position: Int, datas: List<T>, isNotify: Boolean = true) {
        this.listData.addAll(position, datas)
        if (isNotify) {
            // The new block is reported as inserted at position; the rows after it shift down.
            notifyItemRangeInserted(position, datas.size)
            if (listData.size - datas.size > 1 && position > 0) {
                notifyItemChanged(position - 1)
            }
        }
    }

    /**
     * indexOf gives -1 when the item is absent, so this returns false. Only the first equal
     * element is removed.
     */
    open fun removeData(data: T): Boolean {
        return removeData(listData.indexOf(data))
    }

    open fun removeData(index: Int): Boolean {
        if (index < 0 || index >= listData.size) {
            return false
        }
        listData.removeAt(index)
        notifyItemRemoved(index)
        // Rebinds every row after the removed one. For example, removing index 1 from 5 items
        // rebinds 3 rows starting at 1.
        notifyItemRangeChanged(index, listData.size - index)
        return true
    }

    open fun removeDataAll() {
        listData.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws if position is outside listData.
     */
    open fun getItem(position: Int): T {
        return listData[position]
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
