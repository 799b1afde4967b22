/*
 * Abstract binding that exposes the play item's image and name views as final fields.
 * LayoutPlayItemBindingImpl finds both by id in the root and passes them to this constructor with
 * zero observed fields.
 */
package com.melnodex.meiju.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_play_item: the item's picture and name.
 */
public abstract class LayoutPlayItemBinding extends ViewDataBinding {
  public final ImageView itemPlayImg;

  public final TextView itemPlayName;

  protected LayoutPlayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemPlayImg, TextView itemPlayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPlayImg = itemPlayImg;
    this.itemPlayName = itemPlayName;
  }
}
