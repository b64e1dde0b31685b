/*
 * Reads telephony data through one lazily cached TelephonyManager: per-slot device and subscriber
 * identifiers, cell lists, the network generation and the operator fields. Most methods get the
 * manager from getManager. The identifier and neighbouring-cell paths use acquireManager instead,
 * which adds a READ_PHONE_STATE check and, when asked, refuses on API 29 and above. getSimInfo
 * ties the parts together: two feature switches decide which identifiers are wanted,
 * getSimSlotCount sets how many slots to probe, and getImei and getImsi fill one JSON object per
 * slot. Each public method catches failures, logs them and returns an empty string, "Unknown", an
 * empty array or null instead of throwing.
 */
package cn.jiguang.commons.cache;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.NeighboringCellInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TelephonyUtils {
  
  /**
   * Set on the first successful lookup in getManager and reused by every later call.
   */
  private static TelephonyManager cachedManager = null;
  
  /**
   * Logs and returns null when there is no manager, when strictApi29 is set on API 29 or newer, or
   * when READ_PHONE_STATE is not granted. The checks run in that order, and the tag appears only
   * in the API-level warning.
   */
  private static TelephonyManager acquireManager(String tag, boolean strictApi29) {
    TelephonyManager tm = getManager();
    if (tm == null) { Logger2.logWarning("TelephonyUtils", "tm:null"); return null; }
    if (strictApi29 && Build.VERSION.SDK_INT >= 29) {
      Logger2.logWarning("TelephonyUtils", tag + ":restricted:api29+"); return null;
    }
    if (!NetworkChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
      Logger2.logWarning("TelephonyUtils", "perm:denied:read_phone"); return null;
    }
    return tm;
  }
  /**
   * A null result from getSystemService leaves the cache null, so the next call tries again. An
   * exception, such as one caused by a null context, is logged and yields null without caching
   * anything.
   */
  private static TelephonyManager getManager() {
    try {
      if (cachedManager == null) {
        Context context = AppContext.getContext();
        cachedManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      }
      return cachedManager;
    } catch (Throwable e) {
      Logger2.logWarning("TelephonyUtils", "tm:err:init:" + e.getMessage());
      return null;
    }
  }
  
  
  /**
   * Returns "" when acquireManager refuses or any call throws. From API 26 it uses the
   * slot-indexed getImei and below that getDeviceId(slot); a null from either becomes "" on
   * return.
   */
  @SuppressLint("HardwareIds")
  public static String getImei(int slotId) {
    String imei = "";
    TelephonyManager tm = acquireManager("imei", true);
    if (tm == null) { return imei; }
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        imei = tm.getImei(slotId);
        if (TextUtils.isEmpty(imei)) {
          Logger2.logWarning("TelephonyUtils", "imei:empty:slot" + slotId + ":api26_getImei");
        } else {
          Logger2.logInfo("TelephonyUtils", "imei:success:slot" + slotId + ":api26_getImei");
        }
      } else {
        imei = tm.getDeviceId(slotId);
        if (TextUtils.isEmpty(imei)) {
          Logger2.logWarning("TelephonyUtils", "imei:empty:slot" + slotId + ":api23_getDeviceId_slot");
        } else {
          Logger2.logInfo("TelephonyUtils", "imei:success:slot" + slotId + ":api23_getDeviceId_slot");
        }
      }
    } catch (Throwable e) {
      Logger2.logWarning("TelephonyUtils", "imei:err:slot" + slotId + ":" + e.getMessage());
      return "";
    }
    
    return (imei != null) ? imei : "";
  }
  /**
   * Tries getPhoneCount, then getSimCount, both through reflection, and keeps the first positive
   * Integer. If neither gives one, 1 is assumed so that slot 0 is still probed. A result of 0
   * means no manager, no permission or a failure, which getSimInfo treats as nothing to read.
   * Example: getPhoneCount returning 2 gives 2, and getSimCount is never tried.
   */
  private static int getSimSlotCount() {
    int count = 0;
    
    try {
      TelephonyManager tm = acquireManager("", false);
      if (tm == null) return 0;
      
      try {
        Object result = ReflectionUtils.invoke(tm, "getPhoneCount", null, (Class[]) null);
        if (result instanceof Integer) count = (Integer) result;
      } catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "sim:slot:reflection:err:" + e.getMessage()); }
      
      if (count > 0) { Logger2.logInfo("TelephonyUtils", "sim:slot:reflection:" + count); return count; }
      
      try {
        Object result = ReflectionUtils.invoke(tm, "getSimCount", null, (Class[]) null);
        if (result instanceof Integer) count = (Integer) result;
      } catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "sim:slot:simcount:err:" + e.getMessage()); }
      
      if (count > 0) { Logger2.logInfo("TelephonyUtils", "sim:slot:simcount:" + count); return count; }
      
      Logger2.logInfo("TelephonyUtils", "sim:slot:default:1");
      return 1;
    } catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "sim:slot:err:" + e.getMessage()); return 0; }
  }
  
  /**
   * Checks location permission rather than phone state. Before returning null it records an event
   * code with ExceptionStatsManager: one for a missing manager, one for a denied permission and a
   * shared one for any exception. A null result means nothing could be read, while a non-null list
   * may still be empty.
   */
  public static List<CellInfo> getCellInfos() {
    TelephonyManager tm = null;
    try {
      tm = getManager();
      if (tm == null) { Logger2.logWarning("TelephonyUtils", "tm:null"); ExceptionStatsManager.getInstance().recordEventByFlag8(3020); return null; }
      if (!NetworkChecker.isLocationPermitted()) { Logger2.logWarning("TelephonyUtils", "perm:denied:location"); ExceptionStatsManager.getInstance().recordEventByFlag8(3018); return null; }
      
      List<CellInfo> result = tm.getAllCellInfo();
      int size = result != null ? result.size() : 0;
      Logger2.logInfo("TelephonyUtils", "cell:count:" + size);
      return result;
    } catch (SecurityException e) { Logger2.logWarning("TelephonyUtils", "cell:err:security:" + e.getMessage()); ExceptionStatsManager.getInstance().recordEventByFlag8(3002); return null; }
    catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "cell:err:" + e.getMessage()); ExceptionStatsManager.getInstance().recordEventByFlag8(3002); return null; }
  }
  
  /**
   * Returns null at API 31 and above without checking anything. The call goes through reflection,
   * so a missing method is caught and yields null; the unchecked cast assumes the result is a list
   * of NeighboringCellInfo.
   */
  public static List<NeighboringCellInfo> getNeighboringCells() {
    try {
      if (Build.VERSION.SDK_INT >= 31) return null;
      TelephonyManager tm = acquireManager("ncell", false);
      if (tm == null) return null;
      
      Object result = ReflectionUtils.invoke(tm, "getNeighboringCellInfo", null, (Class[]) null);
      @SuppressWarnings("unchecked") List<NeighboringCellInfo> cells = (List<NeighboringCellInfo>) result;
      return cells;
    } catch (SecurityException e) { Logger2.logWarning("TelephonyUtils", "ncell:err:security:" + e.getMessage()); return null; }
    catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "ncell:err:" + e.getMessage()); return null; }
  }
  public static JSONArray getSimInfo() {
    JSONArray simInfoArray = new JSONArray();
    try {
      
      // Both switches default to off; with neither enabled, the slot loop is skipped and an empty
      // array is returned.
      boolean needIMEI = FeatureSwitch.getInstance().isEnabled(2004, false);
      boolean needIMSI = FeatureSwitch.getInstance().isEnabled(2005, false);
      
      if (needIMEI || needIMSI) {
        int simSlotCount = getSimSlotCount();
        
        if (simSlotCount <= 0) {
          Logger2.logWarning("TelephonyUtils", "sl count <= 0 ");
          return simInfoArray;
        }
        // Slots are probed from 0 upward, and a slot is added only when at least one identifier is
        // non-empty, so array positions need not match slot numbers. Example: with 2 slots and
        // only slot 1 readable, the array holds a single object, for slot 1.
        for (int slot = 0; slot < simSlotCount; slot++) {
          JSONObject simObj = new JSONObject();
          String imei = "";
          String imsi = "";
          
          if (needIMEI) {
            imei = getImei(slot);
          }
          if (needIMSI) { imsi = getImsi(slot); }
          
          // An identifier that was not requested or could not be read is stored as an empty string
          // beside the other one.
          if (!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(imsi)) {
            simObj.put("imei", imei);
            simObj.put("imsi", imsi);
            simInfoArray.put(simObj);
          }
        }
      }
    } catch (Throwable e) {
      // An exception ends the loop, but objects already added stay in the returned array.
      Logger2.logWarning("TelephonyUtils", "siminfo:err:" + e.getMessage());
    }
    return simInfoArray;
  }
  /**
   * Maps getNetworkType to a generation label, with IWLAN counted as 4G. Any code not listed gives
   * "Unknown", and so do a missing manager, a denied permission or an exception.
   */
  public static String getNetworkGeneration() {
    try {
      TelephonyManager tm = getManager();
      if (tm == null) { Logger2.logWarning("TelephonyUtils", "tm:null"); return "Unknown"; }
      if (!NetworkChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) { Logger2.logWarning("TelephonyUtils", "perm:denied:read_phone"); return "Unknown"; }
      
      int type = tm.getNetworkType();
      switch (type) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GSM:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
          return "2G";
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
          return "3G";
        case TelephonyManager.NETWORK_TYPE_LTE:
        case TelephonyManager.NETWORK_TYPE_IWLAN:
          return "4G";
        case TelephonyManager.NETWORK_TYPE_NR:
          return "5G";
        default:
          return "Unknown";
      }
    } catch (SecurityException e) { Logger2.logWarning("TelephonyUtils", "net:err:security:" + e.getMessage()); return "Unknown"; }
    catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "net:err:" + e.getMessage()); return "Unknown"; }
  }
  
  /**
   * Makes no permission check; returns "" when the manager is missing, the value is null or the
   * call fails.
   */
  public static String getNetworkOperatorCode() {
    try {
      TelephonyManager tm = getManager();
      if (tm == null) { Logger2.logWarning("TelephonyUtils", "tm:null"); return ""; }
      String code = tm.getNetworkOperator();
      return code != null ? code : "";
    } catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "op:err:" + e.getMessage()); return ""; }
  }
  
  /**
   * Follows the same pattern as getNetworkOperatorCode, returning "" on a missing manager, a null
   * value or a failure.
   */
  public static String getNetworkOperatorName() {
    try {
      TelephonyManager tm = getManager();
      if (tm == null) { Logger2.logWarning("TelephonyUtils", "tm:null"); return ""; }
      String name = tm.getNetworkOperatorName();
      return name != null ? name : "";
    } catch (Throwable e) { Logger2.logWarning("TelephonyUtils", "op:name:err:" + e.getMessage()); return ""; }
  }
  
  /**
   * Returns "" when acquireManager refuses, when no active subscription sits in the slot, or when
   * the value read is empty; only a non-empty value is ever returned.
   */
  @SuppressLint("HardwareIds")
  public static String getImsi(int slotId) {
    String imsi = "";
    TelephonyManager telephonyManager = acquireManager("imsi", true);
    if (telephonyManager == null) return imsi;
    try {
      try {
        // Slot 0 uses the public no-argument call, which reads the default subscription. Other
        // slots use reflection and pass the slot's subscription id as the int argument.
        if (slotId == 0) {
          imsi = telephonyManager.getSubscriberId();
          if (TextUtils.isEmpty(imsi)) Logger2.logWarning("TelephonyUtils", "imsi:empty:slot" + slotId + ":api22_telephonyManager_getSubscriberId");
          else Logger2.logInfo("TelephonyUtils", "imsi:success:slot" + slotId + ":api22_telephonyManager_getSubscriberId");
        } else {
          // A null SubscriptionInfo skips the reflective call, which leaves imsi empty for this
          // slot.
          SubscriptionInfo info = SubscriptionManager.from(AppContext.getContext()).getActiveSubscriptionInfoForSimSlotIndex(slotId);
          Object result = info == null ? null : ReflectionUtils.invoke(telephonyManager, "getSubscriberId", new Object[] { info.getSubscriptionId() }, new Class[] { int.class });
          if (result instanceof String) imsi = (String) result;
          if (TextUtils.isEmpty(imsi)) Logger2.logWarning("TelephonyUtils", "imsi:empty:slot" + slotId + ":api22_telephonyManager_getSubscriberId_slot");
          else Logger2.logInfo("TelephonyUtils", "imsi:success:slot" + slotId + ":api22_telephonyManager_getSubscriberId_slot");
        }
      } catch (SecurityException e) {
        Logger2.logWarning("TelephonyUtils", "imsi:telephonyManager:security:err:slot" + slotId + ":" + e.getMessage());
      } catch (Throwable e) {
        Logger2.logWarning("TelephonyUtils", "imsi:telephonyManager:err:slot" + slotId + ":" + e.getMessage());
      }
      // Only the trimmed length is logged, never the value; the returned string itself is not
      // trimmed.
      if (!TextUtils.isEmpty(imsi)) { Logger2.logInfo("TelephonyUtils", "imsi:final:success:slot" + slotId + ":length:" + imsi.trim().length()); return imsi; }
      Logger2.logWarning("TelephonyUtils", "imsi:final:empty:slot" + slotId);
    } catch (Throwable e) {
      Logger2.logWarning("TelephonyUtils", "imsi:err:slot" + slotId + ":" + e.getMessage());
    }
    return "";
  }
}
