/*
 * Picks and builds the data binding object for a view inflated from one of this module's layouts,
 * using the layout resource id and the tag on the root view. A layout resource id is first turned
 * into a small internal number from 1 to 54 through INTERNAL_LAYOUT_ID_LOOKUP. That number selects
 * a case in the switch of getDataBinder, and the case compares the root view's tag with one
 * expected string before constructing the binding. InnerLayoutIdLookup runs the other way, from
 * those same tag strings back to resource ids, for getLayoutId. InnerBrLookup turns binding
 * variable ids into names for convertBrIdToString. All three tables are static and filled once in
 * static initializers, so each layout must be listed consistently in the constants, the id table,
 * the switch and the tag table.
 */
package com.example.smartgencloud;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.databinding.ActivityAboutUsBindingImpl;
import com.example.smartgencloud.databinding.ActivityCheckboxSelectorBindingImpl;
import com.example.smartgencloud.databinding.ActivityCompanyManageBindingImpl;
import com.example.smartgencloud.databinding.ActivityCompanyPersonInfoBindingImpl;
import com.example.smartgencloud.databinding.ActivityCompanyReviewInfoOneBindingImpl;
import com.example.smartgencloud.databinding.ActivityCompanyReviewInfoTwoBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceAddBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceDiagnosisBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceHisDataBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceInfoBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMapBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMapFenceBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMonitorBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMonitorChartSetBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMonitorRealUnitSetBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMultiMonitorBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceMultiSelectBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceParallelAddBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceRemoteSensorCoordinateBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceSearchBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceShareBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceTimeandenergyBindingImpl;
import com.example.smartgencloud.databinding.ActivityDeviceTrackBindingImpl;
import com.example.smartgencloud.databinding.ActivityEmsDeviceHisDataBindingImpl;
import com.example.smartgencloud.databinding.ActivityInformationBindingImpl;
import com.example.smartgencloud.databinding.ActivityLoginBindingImpl;
import com.example.smartgencloud.databinding.ActivityMainBindingImpl;
import com.example.smartgencloud.databinding.ActivityMapSelectBindingImpl;
import com.example.smartgencloud.databinding.ActivityMatterInfoBindingImpl;
import com.example.smartgencloud.databinding.ActivityMineSetBindingImpl;
import com.example.smartgencloud.databinding.ActivityRegisterBindingImpl;
import com.example.smartgencloud.databinding.ActivitySetAccountBindingImpl;
import com.example.smartgencloud.databinding.ActivitySetLanguageBindingImpl;
import com.example.smartgencloud.databinding.ActivitySetMessageBindingImpl;
import com.example.smartgencloud.databinding.ActivitySetPasswordBindingImpl;
import com.example.smartgencloud.databinding.ActivityStartBindingImpl;
import com.example.smartgencloud.databinding.ActivitySuggestionBindingImpl;
import com.example.smartgencloud.databinding.FragmentDeviceBindingImpl;
import com.example.smartgencloud.databinding.FragmentHomeBindingImpl;
import com.example.smartgencloud.databinding.FragmentHomeOneBindingImpl;
import com.example.smartgencloud.databinding.FragmentHomeTwoBindingImpl;
import com.example.smartgencloud.databinding.FragmentUserBindingImpl;
import com.example.smartgencloud.databinding.ItemCompanyPersonCheckBindingImpl;
import com.example.smartgencloud.databinding.ItemCompanyPersonDeptBindingImpl;
import com.example.smartgencloud.databinding.ItemDeviceInfoDataTimeenergyBindingImpl;
import com.example.smartgencloud.databinding.ItemHomeDeviceBindingImpl;
import com.example.smartgencloud.databinding.ItemHomeDeviceMachineBindingImpl;
import com.example.smartgencloud.databinding.ItemMultiDeviceAddBindingImpl;
import com.example.smartgencloud.databinding.LayoutBrvGrayBindingImpl;
import com.example.smartgencloud.databinding.LayoutDeviceInfoEditItemBindingImpl;
import com.example.smartgencloud.databinding.LayoutEmsDeviceMonitorBindingImpl;
import com.example.smartgencloud.databinding.LayoutItemEmsRealtimeItemBindingImpl;
import com.example.smartgencloud.databinding.LayoutMatterBindingImpl;
import com.example.smartgencloud.databinding.LayoutWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers from the same static tables and any number
 * of instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder reads 0 as an unknown layout. Each constant must be unique and must
   * match exactly one case label in the switch, or two layouts would share one branch.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYCHECKBOXSELECTOR = 2;

  private static final int LAYOUT_ACTIVITYCOMPANYMANAGE = 3;

  private static final int LAYOUT_ACTIVITYCOMPANYPERSONINFO = 4;

  private static final int LAYOUT_ACTIVITYCOMPANYREVIEWINFOONE = 5;

  private static final int LAYOUT_ACTIVITYCOMPANYREVIEWINFOTWO = 6;

  private static final int LAYOUT_ACTIVITYDEVICEADD = 7;

  private static final int LAYOUT_ACTIVITYDEVICEDIAGNOSIS = 8;

  private static final int LAYOUT_ACTIVITYDEVICEHISDATA = 9;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 10;

  private static final int LAYOUT_ACTIVITYDEVICEMAP = 11;

  private static final int LAYOUT_ACTIVITYDEVICEMAPFENCE = 12;

  private static final int LAYOUT_ACTIVITYDEVICEMONITOR = 13;

  private static final int LAYOUT_ACTIVITYDEVICEMONITORCHARTSET = 14;

  private static final int LAYOUT_ACTIVITYDEVICEMONITORREALUNITSET = 15;

  private static final int LAYOUT_ACTIVITYDEVICEMULTIMONITOR = 16;

  private static final int LAYOUT_ACTIVITYDEVICEMULTISELECT = 17;

  private static final int LAYOUT_ACTIVITYDEVICEPARALLELADD = 18;

  private static final int LAYOUT_ACTIVITYDEVICEREMOTESENSORCOORDINATE = 19;

  private static final int LAYOUT_ACTIVITYDEVICESEARCH = 20;

  private static final int LAYOUT_ACTIVITYDEVICESHARE = 21;

  private static final int LAYOUT_ACTIVITYDEVICETIMEANDENERGY = 22;

  private static final int LAYOUT_ACTIVITYDEVICETRACK = 23;

  private static final int LAYOUT_ACTIVITYEMSDEVICEHISDATA = 24;

  private static final int LAYOUT_ACTIVITYINFORMATION = 25;

  private static final int LAYOUT_ACTIVITYLOGIN = 26;

  private static final int LAYOUT_ACTIVITYMAIN = 27;

  private static final int LAYOUT_ACTIVITYMAPSELECT = 28;

  private static final int LAYOUT_ACTIVITYMATTERINFO = 29;

  private static final int LAYOUT_ACTIVITYMINESET = 30;

  private static final int LAYOUT_ACTIVITYREGISTER = 31;

  private static final int LAYOUT_ACTIVITYSETACCOUNT = 32;

  private static final int LAYOUT_ACTIVITYSETLANGUAGE = 33;

  private static final int LAYOUT_ACTIVITYSETMESSAGE = 34;

  private static final int LAYOUT_ACTIVITYSETPASSWORD = 35;

  private static final int LAYOUT_ACTIVITYSTART = 36;

  private static final int LAYOUT_ACTIVITYSUGGESTION = 37;

  private static final int LAYOUT_FRAGMENTDEVICE = 38;

  private static final int LAYOUT_FRAGMENTHOME = 39;

  private static final int LAYOUT_FRAGMENTHOMEONE = 40;

  private static final int LAYOUT_FRAGMENTHOMETWO = 41;

  private static final int LAYOUT_FRAGMENTUSER = 42;

  private static final int LAYOUT_ITEMCOMPANYPERSONCHECK = 43;

  private static final int LAYOUT_ITEMCOMPANYPERSONDEPT = 44;

  private static final int LAYOUT_ITEMDEVICEINFODATATIMEENERGY = 45;

  private static final int LAYOUT_ITEMHOMEDEVICE = 46;

  private static final int LAYOUT_ITEMHOMEDEVICEMACHINE = 47;

  private static final int LAYOUT_ITEMMULTIDEVICEADD = 48;

  private static final int LAYOUT_LAYOUTBRVGRAY = 49;

  private static final int LAYOUT_LAYOUTDEVICEINFOEDITITEM = 50;

  private static final int LAYOUT_LAYOUTEMSDEVICEMONITOR = 51;

  private static final int LAYOUT_LAYOUTITEMEMSREALTIMEITEM = 52;

  private static final int LAYOUT_LAYOUTMATTER = 53;

  /**
   * The highest internal number, 54, equals the count of layouts this class handles, and
   * INTERNAL_LAYOUT_ID_LOOKUP is sized for that many entries.
   */
  private static final int LAYOUT_LAYOUTWEBVIEW = 54;

  /**
   * Maps each R.layout resource id to its internal number, so the switch in getDataBinder works on
   * dense small constants that this class defines itself. The capacity of 54 is only a starting
   * size, and the array grows if more entries are put in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // The static block runs once when the class initializes, before any method can read the table.
    // A layout missing from this block gets 0 from get and is never bound by getDataBinder, even
    // if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_checkbox_selector, LAYOUT_ACTIVITYCHECKBOXSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_company_manage, LAYOUT_ACTIVITYCOMPANYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_company_person_info, LAYOUT_ACTIVITYCOMPANYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_company_review_info_one, LAYOUT_ACTIVITYCOMPANYREVIEWINFOONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_company_review_info_two, LAYOUT_ACTIVITYCOMPANYREVIEWINFOTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_add, LAYOUT_ACTIVITYDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_diagnosis, LAYOUT_ACTIVITYDEVICEDIAGNOSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_his_data, LAYOUT_ACTIVITYDEVICEHISDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_map, LAYOUT_ACTIVITYDEVICEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_map_fence, LAYOUT_ACTIVITYDEVICEMAPFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_monitor, LAYOUT_ACTIVITYDEVICEMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_monitor_chart_set, LAYOUT_ACTIVITYDEVICEMONITORCHARTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_monitor_real_unit_set, LAYOUT_ACTIVITYDEVICEMONITORREALUNITSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_multi_monitor, LAYOUT_ACTIVITYDEVICEMULTIMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_multi_select, LAYOUT_ACTIVITYDEVICEMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_parallel_add, LAYOUT_ACTIVITYDEVICEPARALLELADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_remote_sensor_coordinate, LAYOUT_ACTIVITYDEVICEREMOTESENSORCOORDINATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_search, LAYOUT_ACTIVITYDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_share, LAYOUT_ACTIVITYDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_timeandenergy, LAYOUT_ACTIVITYDEVICETIMEANDENERGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_device_track, LAYOUT_ACTIVITYDEVICETRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_ems_device_his_data, LAYOUT_ACTIVITYEMSDEVICEHISDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_information, LAYOUT_ACTIVITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // For example, this entry maps R.layout.activity_main to 27, and case 27 in getDataBinder
    // builds an ActivityMainBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_map_select, LAYOUT_ACTIVITYMAPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_matter_info, LAYOUT_ACTIVITYMATTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_mine_set, LAYOUT_ACTIVITYMINESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_set_account, LAYOUT_ACTIVITYSETACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_set_language, LAYOUT_ACTIVITYSETLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_set_message, LAYOUT_ACTIVITYSETMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_set_password, LAYOUT_ACTIVITYSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.activity_suggestion, LAYOUT_ACTIVITYSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.fragment_home_one, LAYOUT_FRAGMENTHOMEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.fragment_home_two, LAYOUT_FRAGMENTHOMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_company_person_check, LAYOUT_ITEMCOMPANYPERSONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_company_person_dept, LAYOUT_ITEMCOMPANYPERSONDEPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_device_info_data_timeenergy, LAYOUT_ITEMDEVICEINFODATATIMEENERGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_home_device, LAYOUT_ITEMHOMEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_home_device_machine, LAYOUT_ITEMHOMEDEVICEMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.item_multi_device_add, LAYOUT_ITEMMULTIDEVICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_brv_gray, LAYOUT_LAYOUTBRVGRAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_device_info_edit_item, LAYOUT_LAYOUTDEVICEINFOEDITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_ems_device_monitor, LAYOUT_LAYOUTEMSDEVICEMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_item_ems_realtime_item, LAYOUT_LAYOUTITEMEMSREALTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_matter, LAYOUT_LAYOUTMATTER);
    // The last of 54 entries. A new layout needs a constant above, an entry here, a case in
    // getDataBinder and a tag string in InnerLayoutIdLookup. Without the entry here, getDataBinder
    // returns null for that layout. Without the tag string, getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.smartgencloud.R.layout.layout_web_view, LAYOUT_LAYOUTWEBVIEW);
  }

  /**
   * Builds the binding for a single root view in three steps. It translates layoutId to an
   * internal number, requires the view to carry a tag, then lets the matching case check the tag
   * text and construct the binding from component and view. It returns null only when layoutId is
   * not in the table. For a known layout, a missing or wrong tag throws an exception. The view
   * must not be null, because getTag is called on it directly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id that was never put in the table, including 0 itself, yields 0 here, and the method
    // goes straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means not found. Because internal numbers begin at 1, every layout in the table passes
    // this test.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so a view passed with
      // an unrelated layout id is never asked for its tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not as a null result, so
      // the caller gets a RuntimeException with this message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the internal numbers 1 through 54 has a case here. For a layout in the table, the
      // switch therefore either returns a new binding or throws, and control reaches the final
      // return null only for unknown ids. Every case follows the same pattern: compare the tag
      // with the expected string, construct the binding on a match, otherwise throw
      // IllegalArgumentException with the layout name and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The string literal is the receiver of equals, so a tag of any type can be compared
          // without a cast. A non-String tag, or a String with different text, is simply unequal
          // and leads to the throw below.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message carries the received tag. Because each tag names one layout, a log shows
          // which layout the view came from, for example "layout/activity_login_0" arriving in
          // this case.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKBOXSELECTOR: {
          if ("layout/activity_checkbox_selector_0".equals(tag)) {
            return new ActivityCheckboxSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkbox_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYMANAGE: {
          if ("layout/activity_company_manage_0".equals(tag)) {
            return new ActivityCompanyManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYPERSONINFO: {
          if ("layout/activity_company_person_info_0".equals(tag)) {
            return new ActivityCompanyPersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYREVIEWINFOONE: {
          if ("layout/activity_company_review_info_one_0".equals(tag)) {
            return new ActivityCompanyReviewInfoOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_review_info_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYREVIEWINFOTWO: {
          if ("layout/activity_company_review_info_two_0".equals(tag)) {
            return new ActivityCompanyReviewInfoTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_review_info_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEADD: {
          if ("layout/activity_device_add_0".equals(tag)) {
            return new ActivityDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDIAGNOSIS: {
          if ("layout/activity_device_diagnosis_0".equals(tag)) {
            return new ActivityDeviceDiagnosisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_diagnosis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEHISDATA: {
          if ("layout/activity_device_his_data_0".equals(tag)) {
            return new ActivityDeviceHisDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_his_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMAP: {
          if ("layout/activity_device_map_0".equals(tag)) {
            return new ActivityDeviceMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMAPFENCE: {
          if ("layout/activity_device_map_fence_0".equals(tag)) {
            return new ActivityDeviceMapFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_map_fence is invalid. Received: " + tag);
        }
        // Traced: R.layout.activity_device_monitor maps to 13 and lands here. The tag
        // "layout/activity_device_monitor_chart_set_0" is rejected in this case even though it
        // begins with the same text, because equals compares the whole string. That layout has its
        // own case, number 14.
        case  LAYOUT_ACTIVITYDEVICEMONITOR: {
          if ("layout/activity_device_monitor_0".equals(tag)) {
            return new ActivityDeviceMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMONITORCHARTSET: {
          if ("layout/activity_device_monitor_chart_set_0".equals(tag)) {
            return new ActivityDeviceMonitorChartSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_monitor_chart_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMONITORREALUNITSET: {
          if ("layout/activity_device_monitor_real_unit_set_0".equals(tag)) {
            return new ActivityDeviceMonitorRealUnitSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_monitor_real_unit_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMULTIMONITOR: {
          if ("layout/activity_device_multi_monitor_0".equals(tag)) {
            return new ActivityDeviceMultiMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_multi_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMULTISELECT: {
          if ("layout/activity_device_multi_select_0".equals(tag)) {
            return new ActivityDeviceMultiSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_multi_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEPARALLELADD: {
          if ("layout/activity_device_parallel_add_0".equals(tag)) {
            return new ActivityDeviceParallelAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_parallel_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEREMOTESENSORCOORDINATE: {
          if ("layout/activity_device_remote_sensor_coordinate_0".equals(tag)) {
            return new ActivityDeviceRemoteSensorCoordinateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_remote_sensor_coordinate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESEARCH: {
          if ("layout/activity_device_search_0".equals(tag)) {
            return new ActivityDeviceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESHARE: {
          if ("layout/activity_device_share_0".equals(tag)) {
            return new ActivityDeviceShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICETIMEANDENERGY: {
          if ("layout/activity_device_timeandenergy_0".equals(tag)) {
            return new ActivityDeviceTimeandenergyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_timeandenergy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICETRACK: {
          if ("layout/activity_device_track_0".equals(tag)) {
            return new ActivityDeviceTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_track is invalid. Received: " + tag);
        }
        // The tag "layout/activity_device_his_data_0" belongs to case 9, not to this one. A view
        // inflated from that layout but passed with the id of activity_ems_device_his_data throws
        // here.
        case  LAYOUT_ACTIVITYEMSDEVICEHISDATA: {
          if ("layout/activity_ems_device_his_data_0".equals(tag)) {
            return new ActivityEmsDeviceHisDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ems_device_his_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMATION: {
          if ("layout/activity_information_0".equals(tag)) {
            return new ActivityInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
        }
        // Traced: getDataBinder(component, view, R.layout.activity_login) reads 26 from the table
        // and lands here. With the tag "layout/activity_login_0" it returns a new
        // ActivityLoginBindingImpl. With the tag "layout/activity_main_0" it throws
        // IllegalArgumentException instead, since layout id and tag disagree.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPSELECT: {
          if ("layout/activity_map_select_0".equals(tag)) {
            return new ActivityMapSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATTERINFO: {
          if ("layout/activity_matter_info_0".equals(tag)) {
            return new ActivityMatterInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_matter_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINESET: {
          if ("layout/activity_mine_set_0".equals(tag)) {
            return new ActivityMineSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETACCOUNT: {
          if ("layout/activity_set_account_0".equals(tag)) {
            return new ActivitySetAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETLANGUAGE: {
          if ("layout/activity_set_language_0".equals(tag)) {
            return new ActivitySetLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETMESSAGE: {
          if ("layout/activity_set_message_0".equals(tag)) {
            return new ActivitySetMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPASSWORD: {
          if ("layout/activity_set_password_0".equals(tag)) {
            return new ActivitySetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUGGESTION: {
          if ("layout/activity_suggestion_0".equals(tag)) {
            return new ActivitySuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestion is invalid. Received: " + tag);
        }
        // Fragment layouts, numbers 38 to 42, take exactly the same path as activity layouts. The
        // mapper tells them apart only by the tag text and the class it constructs.
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // "layout/fragment_home_0" is rejected here even though it is a prefix of the expected
        // tag, because fragment_home has its own case, number 39, and equals needs an exact match.
        case  LAYOUT_FRAGMENTHOMEONE: {
          if ("layout/fragment_home_one_0".equals(tag)) {
            return new FragmentHomeOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETWO: {
          if ("layout/fragment_home_two_0".equals(tag)) {
            return new FragmentHomeTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        // Item layouts, numbers 43 to 48, go through this method once for each view inflated from
        // them. Each call constructs a new binding with new, so no binding object is shared
        // between views.
        case  LAYOUT_ITEMCOMPANYPERSONCHECK: {
          if ("layout/item_company_person_check_0".equals(tag)) {
            return new ItemCompanyPersonCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_person_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYPERSONDEPT: {
          if ("layout/item_company_person_dept_0".equals(tag)) {
            return new ItemCompanyPersonDeptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_person_dept is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEINFODATATIMEENERGY: {
          if ("layout/item_device_info_data_timeenergy_0".equals(tag)) {
            return new ItemDeviceInfoDataTimeenergyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_info_data_timeenergy is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEVICE: {
          if ("layout/item_home_device_0".equals(tag)) {
            return new ItemHomeDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEVICEMACHINE: {
          if ("layout/item_home_device_machine_0".equals(tag)) {
            return new ItemHomeDeviceMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_device_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIDEVICEADD: {
          if ("layout/item_multi_device_add_0".equals(tag)) {
            return new ItemMultiDeviceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multi_device_add is invalid. Received: " + tag);
        }
        // Layouts whose names start with layout_, numbers 49 to 54, follow the same tag rule as
        // the activity, fragment and item layouts before them.
        case  LAYOUT_LAYOUTBRVGRAY: {
          if ("layout/layout_brv_gray_0".equals(tag)) {
            return new LayoutBrvGrayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_brv_gray is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEVICEINFOEDITITEM: {
          if ("layout/layout_device_info_edit_item_0".equals(tag)) {
            return new LayoutDeviceInfoEditItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_device_info_edit_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMSDEVICEMONITOR: {
          if ("layout/layout_ems_device_monitor_0".equals(tag)) {
            return new LayoutEmsDeviceMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ems_device_monitor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMEMSREALTIMEITEM: {
          if ("layout/layout_item_ems_realtime_item_0".equals(tag)) {
            return new LayoutItemEmsRealtimeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_ems_realtime_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMATTER: {
          if ("layout/layout_matter_0".equals(tag)) {
            return new LayoutMatterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_matter is invalid. Received: " + tag);
        }
        // Case 54 is the highest number. An internal number above 54, if one were ever put in the
        // table, would match no case and the method would return null.
        case  LAYOUT_LAYOUTWEBVIEW: {
          if ("layout/layout_web_view_0".equals(tag)) {
            return new LayoutWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table had no entry for layoutId, that is, when get returned 0. Every
    // known layout returns or throws inside the switch.
    return null;
  }

  /**
   * Handles a layout whose content is given as several root views. A null or empty array returns
   * null. Otherwise, for a known layout, the method only checks that the first view has a tag. No
   * branch here constructs a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: 0 for any id not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Example: a known id such as R.layout.activity_main, with a tagged first view, still ends
    // here and yields null.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. It answers 0 for a null tag
   * and for any string not in InnerLayoutIdLookup, so callers must treat 0 as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without consulting the map.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values and a miss gives null. The next line turns that null into
    // 0 instead of unboxing it, which would throw NullPointerException.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/fragment_user_0" returns R.layout.fragment_user. "layout/fragment_user_1"
    // or plain "fragment_user" returns 0, because the key must match exactly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 3 give "_all",
   * "brvData", "click" and "viewModel". Any other id, including a negative one, returns null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one newly constructed mapper from each of three
   * packages, in the order they are added: androidx base adapters, com.drake.brv, then com.helper.
   * Its initial capacity of 3 matches the three entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The mapper from the androidx data binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.helper.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable id to variable name, read only by convertBrIdToString in this
   * class. Its capacity of 4 matches its four entries.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // "_all" sits at id 0, and no other entry uses that id.
      sKeys.put(0, "_all");
      sKeys.put(1, "brvData");
      sKeys.put(2, "click");
      // Highest id is 3. The array holds exactly the keys 0 through 3, so convertBrIdToString
      // resolves only those four ids.
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Maps each expected root tag string to its R.layout id, for getLayoutId. Its keys are the same
   * strings that getDataBinder compares against. For every layout, the entry here and the case in
   * the switch must agree: getLayoutId(tag) gives an id whose case accepts exactly that tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 54 is a starting size for 54 entries, not a limit. HashMap grows on its own
     * when more are put in.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Every key follows one pattern: "layout/", then the layout file name, then "_0". That is
      // exactly the text the single-view getDataBinder requires on a root view.
      sKeys.put("layout/activity_about_us_0", com.example.smartgencloud.R.layout.activity_about_us);
      sKeys.put("layout/activity_checkbox_selector_0", com.example.smartgencloud.R.layout.activity_checkbox_selector);
      sKeys.put("layout/activity_company_manage_0", com.example.smartgencloud.R.layout.activity_company_manage);
      sKeys.put("layout/activity_company_person_info_0", com.example.smartgencloud.R.layout.activity_company_person_info);
      sKeys.put("layout/activity_company_review_info_one_0", com.example.smartgencloud.R.layout.activity_company_review_info_one);
      sKeys.put("layout/activity_company_review_info_two_0", com.example.smartgencloud.R.layout.activity_company_review_info_two);
      sKeys.put("layout/activity_device_add_0", com.example.smartgencloud.R.layout.activity_device_add);
      sKeys.put("layout/activity_device_diagnosis_0", com.example.smartgencloud.R.layout.activity_device_diagnosis);
      sKeys.put("layout/activity_device_his_data_0", com.example.smartgencloud.R.layout.activity_device_his_data);
      sKeys.put("layout/activity_device_info_0", com.example.smartgencloud.R.layout.activity_device_info);
      sKeys.put("layout/activity_device_map_0", com.example.smartgencloud.R.layout.activity_device_map);
      sKeys.put("layout/activity_device_map_fence_0", com.example.smartgencloud.R.layout.activity_device_map_fence);
      sKeys.put("layout/activity_device_monitor_0", com.example.smartgencloud.R.layout.activity_device_monitor);
      sKeys.put("layout/activity_device_monitor_chart_set_0", com.example.smartgencloud.R.layout.activity_device_monitor_chart_set);
      sKeys.put("layout/activity_device_monitor_real_unit_set_0", com.example.smartgencloud.R.layout.activity_device_monitor_real_unit_set);
      sKeys.put("layout/activity_device_multi_monitor_0", com.example.smartgencloud.R.layout.activity_device_multi_monitor);
      sKeys.put("layout/activity_device_multi_select_0", com.example.smartgencloud.R.layout.activity_device_multi_select);
      sKeys.put("layout/activity_device_parallel_add_0", com.example.smartgencloud.R.layout.activity_device_parallel_add);
      sKeys.put("layout/activity_device_remote_sensor_coordinate_0", com.example.smartgencloud.R.layout.activity_device_remote_sensor_coordinate);
      sKeys.put("layout/activity_device_search_0", com.example.smartgencloud.R.layout.activity_device_search);
      sKeys.put("layout/activity_device_share_0", com.example.smartgencloud.R.layout.activity_device_share);
      sKeys.put("layout/activity_device_timeandenergy_0", com.example.smartgencloud.R.layout.activity_device_timeandenergy);
      sKeys.put("layout/activity_device_track_0", com.example.smartgencloud.R.layout.activity_device_track);
      sKeys.put("layout/activity_ems_device_his_data_0", com.example.smartgencloud.R.layout.activity_ems_device_his_data);
      sKeys.put("layout/activity_information_0", com.example.smartgencloud.R.layout.activity_information);
      sKeys.put("layout/activity_login_0", com.example.smartgencloud.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.example.smartgencloud.R.layout.activity_main);
      sKeys.put("layout/activity_map_select_0", com.example.smartgencloud.R.layout.activity_map_select);
      sKeys.put("layout/activity_matter_info_0", com.example.smartgencloud.R.layout.activity_matter_info);
      sKeys.put("layout/activity_mine_set_0", com.example.smartgencloud.R.layout.activity_mine_set);
      sKeys.put("layout/activity_register_0", com.example.smartgencloud.R.layout.activity_register);
      sKeys.put("layout/activity_set_account_0", com.example.smartgencloud.R.layout.activity_set_account);
      sKeys.put("layout/activity_set_language_0", com.example.smartgencloud.R.layout.activity_set_language);
      sKeys.put("layout/activity_set_message_0", com.example.smartgencloud.R.layout.activity_set_message);
      sKeys.put("layout/activity_set_password_0", com.example.smartgencloud.R.layout.activity_set_password);
      sKeys.put("layout/activity_start_0", com.example.smartgencloud.R.layout.activity_start);
      sKeys.put("layout/activity_suggestion_0", com.example.smartgencloud.R.layout.activity_suggestion);
      sKeys.put("layout/fragment_device_0", com.example.smartgencloud.R.layout.fragment_device);
      sKeys.put("layout/fragment_home_0", com.example.smartgencloud.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_one_0", com.example.smartgencloud.R.layout.fragment_home_one);
      sKeys.put("layout/fragment_home_two_0", com.example.smartgencloud.R.layout.fragment_home_two);
      sKeys.put("layout/fragment_user_0", com.example.smartgencloud.R.layout.fragment_user);
      sKeys.put("layout/item_company_person_check_0", com.example.smartgencloud.R.layout.item_company_person_check);
      sKeys.put("layout/item_company_person_dept_0", com.example.smartgencloud.R.layout.item_company_person_dept);
      sKeys.put("layout/item_device_info_data_timeenergy_0", com.example.smartgencloud.R.layout.item_device_info_data_timeenergy);
      sKeys.put("layout/item_home_device_0", com.example.smartgencloud.R.layout.item_home_device);
      sKeys.put("layout/item_home_device_machine_0", com.example.smartgencloud.R.layout.item_home_device_machine);
      sKeys.put("layout/item_multi_device_add_0", com.example.smartgencloud.R.layout.item_multi_device_add);
      sKeys.put("layout/layout_brv_gray_0", com.example.smartgencloud.R.layout.layout_brv_gray);
      sKeys.put("layout/layout_device_info_edit_item_0", com.example.smartgencloud.R.layout.layout_device_info_edit_item);
      sKeys.put("layout/layout_ems_device_monitor_0", com.example.smartgencloud.R.layout.layout_ems_device_monitor);
      sKeys.put("layout/layout_item_ems_realtime_item_0", com.example.smartgencloud.R.layout.layout_item_ems_realtime_item);
      sKeys.put("layout/layout_matter_0", com.example.smartgencloud.R.layout.layout_matter);
      // The last of 54 entries, matching the 54 entries of INTERNAL_LAYOUT_ID_LOOKUP one for one,
      // layout by layout.
      sKeys.put("layout/layout_web_view_0", com.example.smartgencloud.R.layout.layout_web_view);
    }
  }
}
