package com.jalriren.libx.adapter.layout;

import android.view.View;

public interface StickyHeaders {

    /**
     * Whether the item at this position is treated as a sticky header.
     */
    boolean isStickyHeader(int position);

    interface ViewSetup {

        /**
         * Setup sticky header view here
         */
        void setupStickyHeaderView(View holderView);

        /**
         * Teardown sticky header view here
         */
        void teardownStickyHeaderView(View holderView);
    }
}
