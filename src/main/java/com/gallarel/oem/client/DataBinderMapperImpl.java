/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for this
 * module's 26 layouts, and answers the reverse lookups. A resource id is first turned into a dense
 * local id from 1 to 26 through a sparse table. A switch on that local id then checks the root
 * view's tag and builds the binding, and any id outside the table yields null. A tag-to-resource
 * map and a property-id-to-name array serve the other overrides. The mappers of three other
 * modules are returned for the caller to consult too.
 */
package com.gallarel.oem.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.databinding.ActivityAboutusBindingImpl;
import com.gallarel.oem.client.databinding.ActivityAccountCancelBindingImpl;
import com.gallarel.oem.client.databinding.ActivityActiveCodeBindingImpl;
import com.gallarel.oem.client.databinding.ActivityAgreementBindingImpl;
import com.gallarel.oem.client.databinding.ActivityBugDeviceBindingImpl;
import com.gallarel.oem.client.databinding.ActivityForgetBindingImpl;
import com.gallarel.oem.client.databinding.ActivityLoginBindingImpl;
import com.gallarel.oem.client.databinding.ActivityMainBindingImpl;
import com.gallarel.oem.client.databinding.ActivityModifyPhoneBindingImpl;
import com.gallarel.oem.client.databinding.ActivityModifyPwdBindingImpl;
import com.gallarel.oem.client.databinding.ActivityPaymentBindingImpl;
import com.gallarel.oem.client.databinding.ActivityPersonalBindingImpl;
import com.gallarel.oem.client.databinding.ActivityRecordlistBindingImpl;
import com.gallarel.oem.client.databinding.ActivityRenewDeviceBindingImpl;
import com.gallarel.oem.client.databinding.ActivityRenewSingleDeviceBindingImpl;
import com.gallarel.oem.client.databinding.ActivitySdkPlusBindingImpl;
import com.gallarel.oem.client.databinding.ActivityStartBindingImpl;
import com.gallarel.oem.client.databinding.AdapterPhone4itemBindingImpl;
import com.gallarel.oem.client.databinding.AdapterPhone9itemBindingImpl;
import com.gallarel.oem.client.databinding.AdapterPhoneItemBindingImpl;
import com.gallarel.oem.client.databinding.FragmentCloudBindingImpl;
import com.gallarel.oem.client.databinding.FragmentMineBindingImpl;
import com.gallarel.oem.client.databinding.IndexPopwindowBindingImpl;
import com.gallarel.oem.client.databinding.LayoutPhone4itemBindingImpl;
import com.gallarel.oem.client.databinding.LayoutPhone9itemBindingImpl;
import com.gallarel.oem.client.databinding.LayoutTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding library consults this mapper, and the dependency mappers it lists, whenever a
 * binding is requested for a layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 on purpose, because SparseIntArray.get returns 0 for a missing key. So 0
   * means the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTCANCEL = 2;

  private static final int LAYOUT_ACTIVITYACTIVECODE = 3;

  private static final int LAYOUT_ACTIVITYAGREEMENT = 4;

  private static final int LAYOUT_ACTIVITYBUGDEVICE = 5;

  private static final int LAYOUT_ACTIVITYFORGET = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  /**
   * Local ids run in the alphabetical order of the layout names, with no gaps.
   */
  private static final int LAYOUT_ACTIVITYMODIFYPHONE = 9;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 10;

  private static final int LAYOUT_ACTIVITYPAYMENT = 11;

  private static final int LAYOUT_ACTIVITYPERSONAL = 12;

  private static final int LAYOUT_ACTIVITYRECORDLIST = 13;

  private static final int LAYOUT_ACTIVITYRENEWDEVICE = 14;

  private static final int LAYOUT_ACTIVITYRENEWSINGLEDEVICE = 15;

  private static final int LAYOUT_ACTIVITYSDKPLUS = 16;

  private static final int LAYOUT_ACTIVITYSTART = 17;

  private static final int LAYOUT_ADAPTERPHONE4ITEM = 18;

  private static final int LAYOUT_ADAPTERPHONE9ITEM = 19;

  /**
   * Each local id needs a put in the lookup table, a case in the switch and a tag entry, or that
   * layout cannot be bound.
   */
  private static final int LAYOUT_ADAPTERPHONEITEM = 20;

  private static final int LAYOUT_FRAGMENTCLOUD = 21;

  private static final int LAYOUT_FRAGMENTMINE = 22;

  private static final int LAYOUT_INDEXPOPWINDOW = 23;

  private static final int LAYOUT_LAYOUTPHONE4ITEM = 24;

  private static final int LAYOUT_LAYOUTPHONE9ITEM = 25;

  /**
   * This is the highest local id, and 26 is also the count passed to both lookup tables as their
   * starting capacity.
   */
  private static final int LAYOUT_LAYOUTTITLE = 26;

  /**
   * Keys are R.layout resource ids, which are large, scattered integers. Values are the dense
   * local ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // For example, R.layout.activity_aboutus maps to 1, so a later get with that resource id
    // returns 1 and selects the first case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aboutus, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_cancel, LAYOUT_ACTIVITYACCOUNTCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_active_code, LAYOUT_ACTIVITYACTIVECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bug_device, LAYOUT_ACTIVITYBUGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget, LAYOUT_ACTIVITYFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // MainActivity's getLayoutId returns R.layout.activity_main, which this entry maps to local id
    // 8.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_phone, LAYOUT_ACTIVITYMODIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal, LAYOUT_ACTIVITYPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recordlist, LAYOUT_ACTIVITYRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_renew_device, LAYOUT_ACTIVITYRENEWDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_renew_single_device, LAYOUT_ACTIVITYRENEWSINGLEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sdk_plus, LAYOUT_ACTIVITYSDKPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_phone_4item, LAYOUT_ADAPTERPHONE4ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_phone_9item, LAYOUT_ADAPTERPHONE9ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_phone_item, LAYOUT_ADAPTERPHONEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud, LAYOUT_FRAGMENTCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_popwindow, LAYOUT_INDEXPOPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_phone_4item, LAYOUT_LAYOUTPHONE4ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_phone_9item, LAYOUT_LAYOUTPHONE9ITEM);
    // The table is complete once the class is loaded. It is only read afterwards, so lookups need
    // no locking.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title, LAYOUT_LAYOUTTITLE);
  }

  /**
   * Builds the binding for a single root view. It returns null when the layout is not one of this
   * module's, and throws when the root view's tag is absent or does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any resource id not put into the table comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts from other modules skip straight to the final null, which tells the caller this
    // mapper does not handle them.
    if(localizedLayoutId > 0) {
      // The tag read here is expected to have the form "layout/<name>_0". The same strings are the
      // keys of InnerLayoutIdLookup.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is thrown only for this module's layouts. A foreign layout with no tag still
        // returns null.
        throw new RuntimeException("view must have a tag");
      }
      // Trace: a layoutId of R.layout.activity_login gives local id 7. A tag of
      // "layout/activity_login_0" then returns a new ActivityLoginBindingImpl, and any other tag
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The literal is the receiver of equals, so a tag that is not a String just compares
          // false and leads to the exception, not a cast error.
          if ("layout/activity_aboutus_0".equals(tag)) {
            return new ActivityAboutusBindingImpl(component, view);
          }
          // The message carries the tag received, so a view inflated from a different layout can
          // be spotted from the log.
          throw new IllegalArgumentException("The tag for activity_aboutus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTCANCEL: {
          if ("layout/activity_account_cancel_0".equals(tag)) {
            return new ActivityAccountCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVECODE: {
          if ("layout/activity_active_code_0".equals(tag)) {
            return new ActivityActiveCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_active_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENT: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUGDEVICE: {
          if ("layout/activity_bug_device_0".equals(tag)) {
            return new ActivityBugDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bug_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGET: {
          if ("layout/activity_forget_0".equals(tag)) {
            return new ActivityForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // This case builds the binding used by MainActivity.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPHONE: {
          if ("layout/activity_modify_phone_0".equals(tag)) {
            return new ActivityModifyPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_phone is invalid. Received: " + tag);
        }
        // Every case follows the same shape: the exact tag match builds the binding, and anything
        // else throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYMODIFYPWD: {
          if ("layout/activity_modify_pwd_0".equals(tag)) {
            return new ActivityModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENT: {
          if ("layout/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONAL: {
          if ("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDLIST: {
          if ("layout/activity_recordlist_0".equals(tag)) {
            return new ActivityRecordlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recordlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRENEWDEVICE: {
          if ("layout/activity_renew_device_0".equals(tag)) {
            return new ActivityRenewDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_renew_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRENEWSINGLEDEVICE: {
          if ("layout/activity_renew_single_device_0".equals(tag)) {
            return new ActivityRenewSingleDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_renew_single_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSDKPLUS: {
          if ("layout/activity_sdk_plus_0".equals(tag)) {
            return new ActivitySdkPlusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sdk_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        // The three adapter item layouts each have their own tag and binding class. A tag from one
        // cannot build another's binding.
        case  LAYOUT_ADAPTERPHONE4ITEM: {
          if ("layout/adapter_phone_4item_0".equals(tag)) {
            return new AdapterPhone4itemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_phone_4item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPHONE9ITEM: {
          if ("layout/adapter_phone_9item_0".equals(tag)) {
            return new AdapterPhone9itemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_phone_9item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPHONEITEM: {
          if ("layout/adapter_phone_item_0".equals(tag)) {
            return new AdapterPhoneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_phone_item is invalid. Received: " + tag);
        }
        // The two fragment layouts are bound here, keyed by their own tags.
        case  LAYOUT_FRAGMENTCLOUD: {
          if ("layout/fragment_cloud_0".equals(tag)) {
            return new FragmentCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // The tag must end in "_0" even for this popup layout. A tag with a different suffix
        // throws.
        case  LAYOUT_INDEXPOPWINDOW: {
          if ("layout/index_popwindow_0".equals(tag)) {
            return new IndexPopwindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for index_popwindow is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPHONE4ITEM: {
          if ("layout/layout_phone_4item_0".equals(tag)) {
            return new LayoutPhone4itemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phone_4item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPHONE9ITEM: {
          if ("layout/layout_phone_9item_0".equals(tag)) {
            return new LayoutPhone9itemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phone_9item is invalid. Received: " + tag);
        }
        // The last local id, 26. Each value from 1 to 26 has a case, so the switch never falls
        // through for an id found in the table.
        case  LAYOUT_LAYOUTTITLE: {
          if ("layout/layout_title_0".equals(tag)) {
            return new LayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
        }
      }
    }
    // This point is reached only when the local id is 0, that is, when the layout is not this
    // module's.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array gives null,
   * and only the first view's tag is checked. After that check every path returns null, so no
   * binding is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only views[0] is inspected. Any other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This is thrown only when the layout belongs to this module and the first view has no
        // tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. For example, "layout/fragment_mine_0"
   * gives R.layout.fragment_mine, while null or an unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before it is unboxed, because unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name for a BR id: 0 is "_all" and 1 is "startHelper". An id with no entry
   * gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list of three mapper instances on every call. Layouts that live in those modules
   * are resolved by them, not here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This is the mapper for the data binding library's own base adapters.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    // This is the mapper for the base module that provides the BaseActivity used by MainActivity.
    result.add(new com.gallarel.oem.basemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on first use. Its two entries must stay in step with the
   * constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "startHelper");
    }
  }

  /**
   * Holder class that the JVM initializes only on the first getLayoutId call, so this map is not
   * built until a tag is looked up.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is the exact tag string tested in the matching switch case. Changing one without
      // the other breaks the reverse lookup.
      sKeys.put("layout/activity_aboutus_0", R.layout.activity_aboutus);
      sKeys.put("layout/activity_account_cancel_0", R.layout.activity_account_cancel);
      sKeys.put("layout/activity_active_code_0", R.layout.activity_active_code);
      sKeys.put("layout/activity_agreement_0", R.layout.activity_agreement);
      sKeys.put("layout/activity_bug_device_0", R.layout.activity_bug_device);
      sKeys.put("layout/activity_forget_0", R.layout.activity_forget);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_modify_phone_0", R.layout.activity_modify_phone);
      sKeys.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_recordlist_0", R.layout.activity_recordlist);
      sKeys.put("layout/activity_renew_device_0", R.layout.activity_renew_device);
      sKeys.put("layout/activity_renew_single_device_0", R.layout.activity_renew_single_device);
      sKeys.put("layout/activity_sdk_plus_0", R.layout.activity_sdk_plus);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/adapter_phone_4item_0", R.layout.adapter_phone_4item);
      sKeys.put("layout/adapter_phone_9item_0", R.layout.adapter_phone_9item);
      sKeys.put("layout/adapter_phone_item_0", R.layout.adapter_phone_item);
      sKeys.put("layout/fragment_cloud_0", R.layout.fragment_cloud);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/index_popwindow_0", R.layout.index_popwindow);
      sKeys.put("layout/layout_phone_4item_0", R.layout.layout_phone_4item);
      sKeys.put("layout/layout_phone_9item_0", R.layout.layout_phone_9item);
      // Like every value in this map, this resource id is also a key of INTERNAL_LAYOUT_ID_LOOKUP,
      // so the two tables cover the same 26 layouts.
      sKeys.put("layout/layout_title_0", R.layout.layout_title);
    }
  }
}
