/*
 * Shows one row in a RecyclerView: either a content row bound through OnRvSignleBindViewListener,
 * or a status row (loading, empty or error) drawn from a built-in layout. mDatas never holds more
 * than one element, because every write clears it first. The status methods put the ITEM_STATUS
 * marker in it and set mItemStatusIndex. getItemViewType, getItemLayout, onBindViewHolder and the
 * span handling read only that index to tell the two row kinds apart. Subclasses style the status
 * row by overriding the protected getters, and each state change ends with notifyDataSetChanged.
 */
package com.jalriren.libx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.libx.adapter.xutil.XRvViewHolder;
import com.jalriren.libx.adapter.xutil.XRvWrapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单条目的适配器
 *
 */
public class XRvSingleAdapter<T> extends XRvPureAdapter {

    // 数据
    private final List<Object> mDatas = new ArrayList<>();
    // 绘制
    private int mSingleItemLayout;
    /**
     * Called only for non-status rows and only when non-null; until one is set, a content row is
     * inflated but left unbound.
     */
    private OnRvSignleBindViewListener<T> mOnRvSignleBindViewListener;

    // 状态的行为
    private int mItemStatusIndex = ITEM_STATUS_DEFAULT;
    /**
     * Text for ie_title and ie_sub_title on the status row; kept until the next status call
     * replaces it.
     */
    private String mStatusTip = "";
    private String mStatusSubTip = "";

    // 状态的点击监听
    private OnStatusItemClickListener mOnStatusItemClickListener;

    // 状态条目的类型
    private static final int ITEM_STATUS = 9999999;
    /**
     * Values of mItemStatusIndex: 0 means content mode, and the other three each select a status
     * row.
     */
    private static final int ITEM_STATUS_DEFAULT = 0;
    private static final int ITEM_STATUS_LOADING = 1;
    private static final int ITEM_STATUS_EMPTY = 2;
    private static final int ITEM_STATUS_ERROR = 3;

    /**
     * 不绑定RecyclerView的构造
     */
    public XRvSingleAdapter(int layoutId) {
        // The caller must attach this adapter to a RecyclerView itself; the bind listener stays
        // null until setOnRvSignleBindViewListener is called.
        this.mSingleItemLayout = layoutId;
    }

    public XRvSingleAdapter(RecyclerView recyclerView, int layoutId) {
        // setAdapter runs onAttachedToRecyclerView, which installs the span lookup; mDatas is
        // still empty, so no row is bound yet.
        recyclerView.setAdapter(this);
        this.mSingleItemLayout = layoutId;
    }

    public XRvSingleAdapter(RecyclerView recyclerView, int layoutId, OnRvSignleBindViewListener<T> onRvSignleBindViewListener) {
        recyclerView.setAdapter(this);
        this.mSingleItemLayout = layoutId;
        this.mOnRvSignleBindViewListener = onRvSignleBindViewListener;
    }

    //-------------------------------状态和反馈--------------------------------

    // 判断是否修改了默认状态
    public boolean isShowStatusLayout() {
        // Stays true until setData, showDefault or a status method called with false resets the
        // index.
        return mItemStatusIndex != ITEM_STATUS_DEFAULT;
    }

    // 其它状态的布局尺寸配置
    protected int getStatusProgressWidth() {
        // Both the width and height getters must return non-zero for the progress bar to be
        // resized; 0 keeps the layout's own size.
        return 0;
    }

    protected int getStatusProgressHeight() {
        return 0;
    }

    // 其它状态标题配置
    protected int getStatusTextColor() {
        // 0 means keep the layout's color, so a color value of exactly 0 cannot be applied through
        // this hook.
        return 0;
    }

    /**
     * Applied only when greater than 0.
     */
    protected int getStatusTextSize() {
        return 0;
    }

    // 其它状态提示配置
    protected int getStatusSubTextColor() {
        return 0;
    }

    /**
     * Read only by showEmpty, which ignores any caller-given sub tip.
     */
    protected String getEmptyStatusSubTip() {
        return "";
    }

    protected int getStatusSubTextSize() {
        return 0;
    }

    // 其它状态的布局,是否和RecyclerView匹配
    protected boolean getStatusLayoutIsMatch() {
        // true picks adapter_item_adapter_other, false picks adapter_item_adapter_other_wrap.
        return true;
    }

    // 其它状态Item的背景资源
    protected Integer getStatusLayoutBackgroundResource() {
        // Set on the status row's root view on every bind.
        return android.R.color.transparent;
    }

    /**
     * 加载状态
     *
     * @param flag   true显示加载状态,否则显示正常
     */
    public void showLoading(boolean flag) {
        // Loading row with the default title and an empty sub tip.
        showLoading("加载中...", "", flag);
    }

    public void showLoading(String statusTip, boolean flag) {
        showLoading(statusTip, "", flag);
    }

    /**
     * show loading
     *
     * @param statusTip    status tip
     * @param statusSubTip status sub tip
     * @param flag         flag
     */
    public void showLoading(String statusTip, String statusSubTip, boolean flag) {
        // With true, any content is replaced by the single marker row. With false, the list
        // becomes empty (0 rows), not the default row; call setData or showDefault to show content
        // again.
        if (flag) {
            mItemStatusIndex = ITEM_STATUS_LOADING;
            if (mDatas.size() > 0) {
                mDatas.clear();
            }
            // The marker's value is never read back; row type comes from mItemStatusIndex alone.
            mDatas.add(ITEM_STATUS);
            mStatusTip = statusTip;
            mStatusSubTip = statusSubTip;
            notifyDataSetChanged();
        } else {
            mItemStatusIndex = ITEM_STATUS_DEFAULT;
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 空白状态
     *
     * @param flag   状态
     */
    public void showEmpty(boolean flag) {
        // Empty row with the default title; its sub tip comes from getEmptyStatusSubTip.
        showEmpty(flag, "暂无数据...");
    }

    // 显示空白的状态，你可以指定文案
    public void showEmpty(boolean flag, String statusTip) {
        if (flag) {
            mItemStatusIndex = ITEM_STATUS_EMPTY;
            if (mDatas.size() > 0) {
                mDatas.clear();
            }
            mDatas.add(ITEM_STATUS);
            mStatusTip = statusTip;
            mStatusSubTip = getEmptyStatusSubTip();
            notifyDataSetChanged();
        } else {
            mItemStatusIndex = ITEM_STATUS_DEFAULT;
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 失败状态
     *
     * @param flag   true显示失败状态,否则显示正常
     */
    public void showError(boolean flag) {
        showError(flag, "加载失败,请检查网络!");
    }

    /**
     * Error row with an empty sub tip.
     */
    public void showError(boolean flag, String statusTip) {
        showError(flag, statusTip, "");
    }

    public void showError(boolean flag, String statusTip, String statusSubTip) {
        if (flag) {
            mItemStatusIndex = ITEM_STATUS_ERROR;
            if (mDatas.size() > 0) {
                mDatas.clear();
            }
            mDatas.add(ITEM_STATUS);
            mStatusTip = statusTip;
            mStatusSubTip = statusSubTip;
            notifyDataSetChanged();
        } else {
            mItemStatusIndex = ITEM_STATUS_DEFAULT;
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * this must call set data,not add
     */
    public void setData(T data) {
        // The index is reset before notifying so that getItemViewType reports a content row for
        // the new element.
        mItemStatusIndex = ITEM_STATUS_DEFAULT;
        mDatas.clear();
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * 显示正常状态，没有占位图或其它添加进去的数据
     */
    public void showDefault() {
        mItemStatusIndex = ITEM_STATUS_DEFAULT;
        mDatas.clear();
        // A null entry gives one row using mSingleItemLayout with no data.
        mDatas.add(null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always 0 or 1.
        return mDatas.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // While any status is set, every position reports ITEM_STATUS. Otherwise the subclass hook
        // decides, returning 0 by default.
        if (mItemStatusIndex == ITEM_STATUS_ERROR || mItemStatusIndex == ITEM_STATUS_EMPTY || mItemStatusIndex == ITEM_STATUS_LOADING) {
            return ITEM_STATUS;
        }
        return getItemViewTypeToStatus(position);
    }

    @Override
    public final int getItemLayout(int itemViewType) {
        if (itemViewType == ITEM_STATUS) {
            boolean statusLayoutIsMatch = getStatusLayoutIsMatch();
            if (statusLayoutIsMatch) {
                // Registers the status layout through addNoListenerLayout before returning it.
                addNoListenerLayout(R.layout.adapter_item_adapter_other);
                return R.layout.adapter_item_adapter_other;
            } else {
                addNoListenerLayout(R.layout.adapter_item_adapter_other_wrap);
                return R.layout.adapter_item_adapter_other_wrap;
            }
        }
        // Every non-status type, including those from getItemViewTypeToStatus, inflates the same
        // single layout.
        return mSingleItemLayout;
    }

    @Override
    public final void onBindViewHolder(final XRvViewHolder viewHolder, int position) {
        // Uses the same decision as getItemViewType, so the bind branch always matches the
        // inflated layout.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_STATUS) {
            // 背景
            viewHolder.getConvertView().setBackgroundResource(getStatusLayoutBackgroundResource());

            // 进度条
            ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.ie_progressBar);
            // For example, width 48 and height 0 leaves the progress bar at its layout size.
            if (getStatusProgressHeight() != 0 && getStatusProgressWidth() != 0) {
                ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                layoutParams.height = getStatusProgressHeight();
                layoutParams.width = getStatusProgressWidth();
                progressBar.setLayoutParams(layoutParams);
            }

            // 标题
            viewHolder.setText(R.id.ie_title, mStatusTip);
            viewHolder.setText(R.id.ie_sub_title, mStatusSubTip);
            // INVISIBLE keeps the bar's space, so the title stays in place across loading, empty
            // and error.
            if (mItemStatusIndex == ITEM_STATUS_LOADING) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (getStatusTextColor() != 0) {
                viewHolder.setTextColor(R.id.ie_title, getStatusTextColor());
            }
            if (getStatusTextSize() > 0) {
                viewHolder.setTextSize(R.id.ie_title, getStatusTextSize());
            }
            if (getStatusSubTextColor() != 0) {
                viewHolder.setTextColor(R.id.ie_sub_title, getStatusSubTextColor());
            }
            if (getStatusSubTextSize() > 0) {
                viewHolder.setTextSize(R.id.ie_sub_title, getStatusSubTextSize());
            }

            // 点击
            if (mOnStatusItemClickListener != null) {
                // The handler checks mItemStatusIndex when clicked, not when bound, so it follows
                // the state at click time.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemStatusIndex == ITEM_STATUS_LOADING) {
                            mOnStatusItemClickListener.onStatusLoadingClick();
                        } else if (mItemStatusIndex == ITEM_STATUS_EMPTY) {
                            mOnStatusItemClickListener.onStatusEmptyClick();
                        } else if (mItemStatusIndex == ITEM_STATUS_ERROR) {
                            // Only the error callback receives the current tip texts.
                            mOnStatusItemClickListener.onStatusErrorClick(mStatusTip, mStatusSubTip);
                        }
                    }
                });
            }
        } else {
            // 获取单条目的绘制视图
            if (mOnRvSignleBindViewListener != null) {
                // The cast is unchecked; after showDefault the element is null.
                @SuppressWarnings("unchecked")
                T t = (T) mDatas.get(position);
                // position is always 0 here because mDatas holds at most one element.
                mOnRvSignleBindViewListener.onBindViewHolderToStatus(viewHolder, position, t);
            }
        }
    }

    public void release() {
        // Drops the data and both listeners; the adapter is not notified, so the row count changes
        // without a refresh.
        mDatas.clear();
        mOnRvSignleBindViewListener = null;
        mOnStatusItemClickListener = null;
    }


    //--------------------封装代码，下面方法子类不要使用----------------------------

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // On a GridLayoutManager with spanCount 3, a status row returns 3 and fills the line.
        // Content rows use the previous lookup's span, or 1 if there was none.
        XRvWrapperUtils.onAttachedToRecyclerView(recyclerView,
                new XRvWrapperUtils.SpanSizeCallback() {
                    @Override
                    public int getSpanSize(GridLayoutManager layoutManager,
                                           GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                        //如果是状态条目就使用 layoutManager的spanCount，占满一行
                        if (mItemStatusIndex == ITEM_STATUS_ERROR || mItemStatusIndex == ITEM_STATUS_EMPTY || mItemStatusIndex == ITEM_STATUS_LOADING) {
                            return layoutManager.getSpanCount();
                        }
                        return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
                    }
                });
    }

    @Override
    public void onViewAttachedToWindow(XRvViewHolder holder) {
        // The state is checked when each holder is attached; XRvWrapperUtils.setFullSpan is
        // applied only in status modes.
        super.onViewAttachedToWindow(holder);
        //如果是状态条目就setFullSpan，使其占满一行
        if (mItemStatusIndex == ITEM_STATUS_ERROR || mItemStatusIndex == ITEM_STATUS_EMPTY || mItemStatusIndex == ITEM_STATUS_LOADING) {
            XRvWrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * Hook for content view types. It must not return 9999999, because that value makes
     * getItemLayout and onBindViewHolder treat the row as a status row.
     */
    public int getItemViewTypeToStatus(int position) {
        return 0;
    }

    /**
     * 状态点击监听
     */
    public static abstract class OnStatusItemClickListener {

        /**
         * Only the error click is mandatory; loading and empty clicks default to doing nothing.
         */
        public abstract void onStatusErrorClick(String statusTip, String statusSubTip);

        public void onStatusLoadingClick() {
        }

        public void onStatusEmptyClick() {
        }
    }

    /**
     * 设置状态点击监听
     */
    public void setOnStatusItemClickListener(OnStatusItemClickListener onStatusItemClickListener) {
        // Takes effect on the next bind of a status row; a row already bound keeps its earlier
        // click handler.
        this.mOnStatusItemClickListener = onStatusItemClickListener;
    }

    /**
     * 设置单条目绘制监听
     */
    public void setOnRvSignleBindViewListener(OnRvSignleBindViewListener<T> onRvSignleBindViewListener) {
        // Takes effect on the next bind; call notifyDataSetChanged to rebind a row already shown.
        this.mOnRvSignleBindViewListener = onRvSignleBindViewListener;
    }

    /**
     * 单条目绘制的监听
     *
     * @param <T> 数据类型
     */
    public interface OnRvSignleBindViewListener<T> {
        /**
         * data is unchecked and is null after showDefault.
         */
        void onBindViewHolderToStatus(XRvViewHolder viewHolder, int position, T data);
    }
}
