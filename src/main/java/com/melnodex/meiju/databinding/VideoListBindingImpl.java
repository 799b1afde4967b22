package com.melnodex.meiju.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.melnodex.meiju.R;

public class VideoListBindingImpl extends VideoListBinding {

  public VideoListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.video_detail),
        root.findViewById(R.id.video_pic));
    // The tag only told the mapper which layout this is.
    root.setTag(null);
  }
}
