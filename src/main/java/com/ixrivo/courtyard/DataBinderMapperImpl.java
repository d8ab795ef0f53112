/*
 * Resolves binding objects for four layouts and translates between layout ids, root-view tags and
 * property ids. getDataBinder turns a layout resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the tag expected for that
 * layout and builds the matching binding. getLayoutId goes the other way, from tag to resource id,
 * and convertBrIdToString turns a property id into its name. The lookup tables are filled once in
 * static blocks and are only read afterwards.
 */
package com.ixrivo.courtyard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivo.courtyard.databinding.AiuiPlayerControllerBindingImpl;
import com.ixrivo.courtyard.databinding.AiuiTransLangSelectorBindingImpl;
import com.ixrivo.courtyard.databinding.ChatFragmentBindingImpl;
import com.ixrivo.courtyard.databinding.ChatItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout this mapper does not bind.
   */
  private static final int LAYOUT_AIUIPLAYERCONTROLLER = 1;

  private static final int LAYOUT_AIUITRANSLANGSELECTOR = 2;

  private static final int LAYOUT_CHATFRAGMENT = 3;

  private static final int LAYOUT_CHATITEM = 4;

  /**
   * Maps resource id to local code; the switch in getDataBinder works on the code, so both must
   * list the same four layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aiui_player_controller, LAYOUT_AIUIPLAYERCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aiui_trans_lang_selector, LAYOUT_AIUITRANSLANGSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_fragment, LAYOUT_CHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_item, LAYOUT_CHATITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched, so it fails with an exception instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIUIPLAYERCONTROLLER: {
          // The tag must equal this exact string; a chat_item root carrying any other tag, for
          // example, throws rather than falling back to null.
          if ("layout/aiui_player_controller_0".equals(tag)) {
            return new AiuiPlayerControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aiui_player_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_AIUITRANSLANGSELECTOR: {
          if ("layout/aiui_trans_lang_selector_0".equals(tag)) {
            return new AiuiTransLangSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aiui_trans_lang_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATFRAGMENT: {
          if ("layout/chat_fragment_0".equals(tag)) {
            return new ChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATITEM: {
          if ("layout/chat_item_0".equals(tag)) {
            return new ChatItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_item is invalid. Received: " + tag);
        }
      }
    }
    // Layouts missing from the table return null, meaning this mapper has no binding for them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is still checked, but no case builds a binding from several roots, so every path
    // here ends in null.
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same missing-layout value used by INTERNAL_LAYOUT_ID_LOOKUP.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so its bindings are consulted alongside these four.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys must equal the BR constants; each value is the property name for that id.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "msg");
      sKeys.put(3, "playState");
      sKeys.put(4, "player");
      sKeys.put(5, "state");
      sKeys.put(6, "trans");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/aiui_player_controller_0", R.layout.aiui_player_controller);
      sKeys.put("layout/aiui_trans_lang_selector_0", R.layout.aiui_trans_lang_selector);
      sKeys.put("layout/chat_fragment_0", R.layout.chat_fragment);
      sKeys.put("layout/chat_item_0", R.layout.chat_item);
    }
  }
}
