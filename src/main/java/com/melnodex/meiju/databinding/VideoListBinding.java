/*
 * Abstract binding for the video-list item. VideoListBindingImpl finds videoDetail and videoPic by
 * id in the root and passes them to this constructor with zero observed fields.
 */
package com.melnodex.meiju.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of video_list: the video's first frame and its name.
 */
public abstract class VideoListBinding extends ViewDataBinding {
  public final TextView videoDetail;

  public final ImageView videoPic;

  protected VideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView videoDetail, ImageView videoPic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoDetail = videoDetail;
    this.videoPic = videoPic;
  }
}
