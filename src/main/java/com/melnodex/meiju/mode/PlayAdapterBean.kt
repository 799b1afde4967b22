/*
 * Nests plain holder classes for a title entry, a list of videos, and a video's cover bitmap, URL,
 * title and size.
 */
package com.melnodex.meiju.mode

import android.graphics.Bitmap

class PlayAdapterBean {
    class TitleBean(
        var title: String? = null
    )

    class TopBean(
        var dataList: List<VideoBean>? = null
    )

    class VideoBean(
        var cover: Bitmap? = null,
        var url: String? = null,
        var title: String? = null,
        var size: Long? = null
    )
}
