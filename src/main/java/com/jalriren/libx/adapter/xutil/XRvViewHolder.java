/*
 * Caches an item's child views by id, so rebinding a recycled holder does not search the view tree
 * again. setText, setTextColor and setTextSize all find their view through getView and return the
 * holder, so calls can be chained.
 */
package com.jalriren.libx.adapter.xutil;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder，按id缓存条目里的控件
 */
public class XRvViewHolder extends RecyclerView.ViewHolder {

    /**
     * One cache per holder, keyed by view id, so cached views always belong to this itemView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public XRvViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not found stores null, so the next call searches again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if the caller expects a type the view is not, a ClassCastException is
        // thrown where the result is assigned.
        return (V) view;
    }

    public XRvViewHolder setText(int viewId, CharSequence text) {
        // Fails with a null or cast exception if the id is absent or is not a TextView.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public XRvViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public XRvViewHolder setTextSize(int viewId, float size) {
        TextView textView = getView(viewId);
        // TextView.setTextSize(float) reads size in scaled pixels (sp).
        textView.setTextSize(size);
        return this;
    }
}
