/*
 * Inflates each item from the layout that getItemLayout returns for its view type and wraps it in
 * an XRvViewHolder; binding and item counting are left to subclasses. Every row whose layout was
 * not registered through addNoListenerLayout gets a click listener. That listener reads the
 * holder's position at click time and forwards it to the one OnItemClickListener stored on the
 * adapter, so the listener can be set or replaced after rows already exist.
 */
package com.jalriren.libx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.libx.adapter.xutil.XRvViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * RecyclerView.Adapter的基础封装：按getItemLayout绘制条目，条目点击交给OnItemClickListener
 */
public abstract class XRvPureAdapter extends RecyclerView.Adapter<XRvViewHolder> {

    // 不响应条目点击的布局
    private final Set<Integer> mNoListenerLayouts = new HashSet<>();
    /**
     * Null until setOnItemClickListener is called; clicks before then are dropped.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Maps a view type to a layout resource id; addNoListenerLayout matches against this same id.
     */
    public abstract int getItemLayout(int itemViewType);

    /**
     * 该布局的条目不响应条目点击
     */
    public void addNoListenerLayout(int layoutId) {
        // Only holders created afterwards are affected, since the set is checked once in
        // onCreateViewHolder; adding an id twice changes nothing.
        mNoListenerLayouts.add(layoutId);
    }

    @Override
    public XRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getItemLayout(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final XRvViewHolder holder = new XRvViewHolder(itemView);
        if (!mNoListenerLayouts.contains(layoutId)) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on each click rather than at bind time, so a row shifted by inserts or
                    // removals reports where it is now; NO_POSITION, given while the item is being
                    // removed, is ignored.
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
