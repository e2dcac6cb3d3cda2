/*
 * Connects nine Android layout resources to their data-binding classes, in both directions. The
 * forward path starts in getDataBinder, which turns a resource id into a small local constant
 * through layoutIdLookup. It then checks that the root view's tag is the exact expected string and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string back to
 * a resource id, through InnerLayoutIdLookup. collectDependencies supplies the base adapters
 * mapper for the binding framework to consult alongside this one, and all tables are static and
 * filled once when their class is initialised.
 */
package com.bradatra.android.mamo.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import app.res.values.LayoutIds;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.databinding.AuthButtonBindingImpl;
import app.ui.databinding.AuthCheckboxBindingImpl;
import app.ui.databinding.BlockingUiButtonBindingImpl;
import app.ui.databinding.CollectionUiIconBindingImpl;
import app.ui.databinding.CollectionUiTextBindingImpl;
import app.ui.databinding.DialogPickerBindingImpl;
import app.ui.databinding.ParentalControlDialogBindingImpl;
import app.ui.databinding.PinCodeBindingImpl;
import app.ui.databinding.TextPairBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * mean "not a layout of this mapper".
   */
  private static final int LAYOUT_AUTHBUTTON = 1;

  private static final int LAYOUT_AUTHCHECKBOXINPUTLAYOUT = 2;

  private static final int LAYOUT_BLOCKUIBUTTONVIEWROW = 3;

  private static final int LAYOUT_COLLECTIONUIICONROW = 4;

  private static final int LAYOUT_COLLECTIONUITEXTROW = 5;

  private static final int LAYOUT_DIALOGPARENTALCONTROL = 6;

  private static final int LAYOUT_DIALOGPICKER = 7;

  private static final int LAYOUT_DIALOGPICKERROW = 8;

  private static final int LAYOUT_LAYOUTPARENTALCONTROL = 9;

  /**
   * Keys are layout resource ids and values are the local constants above. The capacity of 9
   * matches the nine entries put in the static block. The array is public and mutable, so any
   * change to it alters every later lookup.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(9);

  static {
    layoutIdLookup.put(LayoutIds.auth_button, LAYOUT_AUTHBUTTON);
    layoutIdLookup.put(LayoutIds.auth_checkbox_input_layout, LAYOUT_AUTHCHECKBOXINPUTLAYOUT);
    layoutIdLookup.put(LayoutIds.block_ui_button_view_row, LAYOUT_BLOCKUIBUTTONVIEWROW);
    layoutIdLookup.put(LayoutIds.collection_ui_icon_row, LAYOUT_COLLECTIONUIICONROW);
    layoutIdLookup.put(LayoutIds.collection_ui_text_row, LAYOUT_COLLECTIONUITEXTROW);
    layoutIdLookup.put(LayoutIds.dialog_parental_control, LAYOUT_DIALOGPARENTALCONTROL);
    layoutIdLookup.put(LayoutIds.dialog_picker, LAYOUT_DIALOGPICKER);
    layoutIdLookup.put(LayoutIds.dialog_picker_row, LAYOUT_DIALOGPICKERROW);
    layoutIdLookup.put(LayoutIds.layout_parental_control, LAYOUT_LAYOUTPARENTALCONTROL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layoutId equal to LayoutIds.dialog_picker yields 7 and selects the
    // dialog_picker case. An id missing from the table yields 0 and falls through to return null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be checked, so it fails loudly
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AUTHBUTTON: {
          // The literal comes first in the equals call, so a non-String tag simply fails the check
          // and reaches the IllegalArgumentException below instead of throwing a
          // ClassCastException.
          if("layout/auth_button_0".equals(tag)) {
            return new AuthButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_button is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHCHECKBOXINPUTLAYOUT: {
          if("layout/auth_checkbox_input_layout_0".equals(tag)) {
            return new AuthCheckboxBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for auth_checkbox_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKUIBUTTONVIEWROW: {
          if("layout/block_ui_button_view_row_0".equals(tag)) {
            return new BlockingUiButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for block_ui_button_view_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONUIICONROW: {
          if("layout/collection_ui_icon_row_0".equals(tag)) {
            return new CollectionUiIconBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collection_ui_icon_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONUITEXTROW: {
          if("layout/collection_ui_text_row_0".equals(tag)) {
            return new CollectionUiTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for collection_ui_text_row is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPARENTALCONTROL: {
          if("layout/dialog_parental_control_0".equals(tag)) {
            return new ParentalControlDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_parental_control is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKER: {
          if("layout/dialog_picker_0".equals(tag)) {
            return new DialogPickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker is invalid. Received: " + tag);
        }
        // The binding class names here do not follow the layout names: dialog_picker_row builds
        // TextPairBindingImpl, and layout_parental_control below builds PinCodeBindingImpl.
        case  LAYOUT_DIALOGPICKERROW: {
          if("layout/dialog_picker_row_0".equals(tag)) {
            return new TextPairBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPARENTALCONTROL: {
          if("layout/layout_parental_control_0".equals(tag)) {
            return new PinCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_parental_control is invalid. Received: " + tag);
        }
      }
    }
    // Returning null, rather than throwing, for an unknown layout id leaves the id to any other
    // mapper the caller consults.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The multi-view variant has no cases. For a known layout id it still throws when the first
    // view has no tag, and otherwise it returns null. A null or empty array returns null before
    // any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List collectDependencies() {
    // Only the base adapters mapper is listed, so this mapper depends on no other module's mapper.
    ArrayList result = new ArrayList<androidx.databinding.library.baseAdapters.DataBinderMapperImpl>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example, "layout/auth_button_0" returns
    // LayoutIds.auth_button.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, giving "_all". SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Nested holder classes are initialised on first access to sKeys, so these tables are not built
   * until a lookup needs them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key here is the same tag string that getDataBinder accepts for that layout, so the two
     * tables must be kept in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/auth_button_0", LayoutIds.auth_button);
      sKeys.put("layout/auth_checkbox_input_layout_0", LayoutIds.auth_checkbox_input_layout);
      sKeys.put("layout/block_ui_button_view_row_0", LayoutIds.block_ui_button_view_row);
      sKeys.put("layout/collection_ui_icon_row_0", LayoutIds.collection_ui_icon_row);
      sKeys.put("layout/collection_ui_text_row_0", LayoutIds.collection_ui_text_row);
      sKeys.put("layout/dialog_parental_control_0", LayoutIds.dialog_parental_control);
      sKeys.put("layout/dialog_picker_0", LayoutIds.dialog_picker);
      sKeys.put("layout/dialog_picker_row_0", LayoutIds.dialog_picker_row);
      sKeys.put("layout/layout_parental_control_0", LayoutIds.layout_parental_control);
    }
  }
}
