/*
 * Builds binding objects for the two layouts layout_play_item and video_list. A layout resource id
 * is first turned into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * must then match the expected tag string before a binding is created. Tag strings map back to
 * layout ids, and BR ids map to names, through two nested holder classes, and two other mappers
 * are reported as dependencies.
 */
package com.melnodex.meiju;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnodex.meiju.databinding.LayoutPlayItemBindingImpl;
import com.melnodex.meiju.databinding.VideoListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 so that 0, the SparseIntArray default for an unknown key, means no
   * match.
   */
  private static final int LAYOUT_LAYOUTPLAYITEM = 1;

  private static final int LAYOUT_VIDEOLIST = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_play_item, LAYOUT_LAYOUTPLAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_list, LAYOUT_VIDEOLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.video_list gives 2, while any other id gives 0 and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The view needs a tag because the binding class is chosen by the exact tag text, not by the
      // layout id alone.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTPLAYITEM: {
          if("layout/layout_play_item_0".equals(tag)) {
            return new LayoutPlayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_play_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIST: {
          if("layout/video_list_0".equals(tag)) {
            return new VideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example, "layout/video_list_0" gives
    // R.layout.video_list.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalriren.libx.adapter.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/layout_play_item_0", com.melnodex.meiju.R.layout.layout_play_item);
      sKeys.put("layout/video_list_0", com.melnodex.meiju.R.layout.video_list);
    }
  }
}
