package com.melnodex.meiju.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.melnodex.meiju.R;

public class LayoutPlayItemBindingImpl extends LayoutPlayItemBinding {

  public LayoutPlayItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.item_play_img),
        root.findViewById(R.id.item_play_name));
    // The tag only told the mapper which layout this is.
    root.setTag(null);
  }
}
