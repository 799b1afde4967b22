/*
 * Lets wrapping adapters make chosen items span a whole line. For a GridLayoutManager,
 * onAttachedToRecyclerView installs a span lookup that defers to the callback and passes it the
 * previous lookup, so ordinary items can keep their old span. For a staggered grid, setFullSpan
 * sets the full-span flag on one holder's layout params.
 */
package com.jalriren.libx.adapter.xutil;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 让某些条目在网格和瀑布流里占满一行
 */
public class XRvWrapperUtils {

    /**
     * Call after the layout manager is set; with no manager or a non-grid manager it does nothing.
     */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final SpanSizeCallback callback) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured once. A second call wraps the first wrapper, so the callback then receives
            // that wrapper as oldLookup.
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(gridLayoutManager, oldLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params have a full-span flag; with any other params nothing
        // changes.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }
}
