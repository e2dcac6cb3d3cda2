/*
 * Connects seven download-screen layouts, identified by R.layout ids, to their data-binding
 * classes. getDataBinder maps a resource id through layoutIdLookup to a local constant, insists on
 * the exact tag string on the root view, and constructs the binding. getLayoutId reverses a tag
 * string to its resource id through InnerLayoutIdLookup. collectDependencies lists three further
 * mappers, including the common module's mapper, for the binding framework to consult alongside
 * this one.
 */
package com.bradatra.android.mamo.downloads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bradatra.android.mamo.R;

import downloads.binding.DownloadItemBinding;
import downloads.binding.DownloadItemHeaderBinding;
import downloads.binding.DownloadItemRemovableBinding;
import downloads.binding.DownloadProgressBinding;
import downloads.binding.DownloadsListBinding;
import downloads.binding.QualityOptionsBinding;
import downloads.binding.SettingsDownloadsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants run from 1 to 7 because 0 is what SparseIntArray.get returns for an unregistered
   * layout id.
   */
  private static final int LAYOUT_ACTIVITYDOWNLOADSLIST = 1;

  private static final int LAYOUT_DIALOGSELECTDOWNLOADQUALITY = 2;

  private static final int LAYOUT_SETTINGSDOWNLOADSSECTION = 3;

  private static final int LAYOUT_VIEWDOWNLOADERCONTROL = 4;

  private static final int LAYOUT_VIEWHOLDERDOWNLOADERGROUPITEM = 5;

  private static final int LAYOUT_VIEWHOLDERDOWNLOADERITEM = 6;

  private static final int LAYOUT_VIEWHOLDERDOWNLOADERITEMEPISODE = 7;

  /**
   * The capacity of 7 matches the seven resource ids registered below. Values must stay positive
   * for getDataBinder's check to accept them.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(7);

  static {
    layoutIdLookup.put(R.layout.activity_downloads_list, LAYOUT_ACTIVITYDOWNLOADSLIST);
    layoutIdLookup.put(R.layout.dialog_select_download_quality, LAYOUT_DIALOGSELECTDOWNLOADQUALITY);
    layoutIdLookup.put(R.layout.settings_downloads_section, LAYOUT_SETTINGSDOWNLOADSSECTION);
    layoutIdLookup.put(R.layout.view_downloader_control, LAYOUT_VIEWDOWNLOADERCONTROL);
    layoutIdLookup.put(R.layout.view_holder_downloader_group_item, LAYOUT_VIEWHOLDERDOWNLOADERGROUPITEM);
    layoutIdLookup.put(R.layout.view_holder_downloader_item, LAYOUT_VIEWHOLDERDOWNLOADERITEM);
    layoutIdLookup.put(R.layout.view_holder_downloader_item_episode, LAYOUT_VIEWHOLDERDOWNLOADERITEMEPISODE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.view_downloader_control gives 4 and builds a DownloadProgressBinding.
    // An id from another module gives 0, and the method returns null.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognised layout whose root view is untagged throws instead of falling back to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOWNLOADSLIST: {
          // Putting the literal first means a tag that is not a matching String, including a
          // non-String object, ends in the IllegalArgumentException below.
          if("layout/activity_downloads_list_0".equals(tag)) {
            return new DownloadsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_downloads_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTDOWNLOADQUALITY: {
          if("layout/dialog_select_download_quality_0".equals(tag)) {
            return new QualityOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_download_quality is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSDOWNLOADSSECTION: {
          if("layout/settings_downloads_section_0".equals(tag)) {
            return new SettingsDownloadsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for settings_downloads_section is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDOWNLOADERCONTROL: {
          if("layout/view_downloader_control_0".equals(tag)) {
            return new DownloadProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_downloader_control is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERDOWNLOADERGROUPITEM: {
          // The binding names do not follow the layout names here: the group item builds
          // DownloadItemBinding, the plain item builds DownloadItemHeaderBinding, and the episode
          // item builds DownloadItemRemovableBinding.
          if("layout/view_holder_downloader_group_item_0".equals(tag)) {
            return new DownloadItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_downloader_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERDOWNLOADERITEM: {
          if("layout/view_holder_downloader_item_0".equals(tag)) {
            return new DownloadItemHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_downloader_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDERDOWNLOADERITEMEPISODE: {
          if("layout/view_holder_downloader_item_episode_0".equals(tag)) {
            return new DownloadItemRemovableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_holder_downloader_item_episode is invalid. Received: " + tag);
        }
      }
    }
    // A null result for unknown ids leaves the layout to whichever mapper the caller tries next.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // With no cases in the switch, this variant returns null for every layout. It throws only when
    // a known layout's first view lacks a tag, and a null or empty array returns null at once.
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
    // The list holds three mappers: the base adapters one, this app's common module mapper and the
    // common_mobile mapper. The capacity of 3 matches.
    ArrayList result = new ArrayList<androidx.databinding.library.baseAdapters.DataBinderMapperImpl>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bradatra.android.mamo.common.DataBinderMapperImpl());
    result.add(new com.bradatra.mamo.common_mobile.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. For example,
    // "layout/dialog_select_download_quality_0" gives R.layout.dialog_select_download_quality.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all", and any other id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match the tag literals checked in getDataBinder. A layout added to one table
     * but not the other would resolve in only one direction.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_downloads_list_0", R.layout.activity_downloads_list);
      sKeys.put("layout/dialog_select_download_quality_0", R.layout.dialog_select_download_quality);
      sKeys.put("layout/settings_downloads_section_0", R.layout.settings_downloads_section);
      sKeys.put("layout/view_downloader_control_0", R.layout.view_downloader_control);
      sKeys.put("layout/view_holder_downloader_group_item_0", R.layout.view_holder_downloader_group_item);
      sKeys.put("layout/view_holder_downloader_item_0", R.layout.view_holder_downloader_item);
      sKeys.put("layout/view_holder_downloader_item_episode_0", R.layout.view_holder_downloader_item_episode);
    }
  }
}
