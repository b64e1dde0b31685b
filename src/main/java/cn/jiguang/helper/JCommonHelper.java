/*
 * Turns typed requests into numbered events on ActionDispatcher through ServiceProxy, then checks
 * the untyped reply's type and returns it or a fallback. Reads go through getData or
 * getDataWithFlag, which send event 14 with an item code; other event numbers fetch configs,
 * package info, app lists and location bundles. The sync and on methods pack values into a fresh
 * Bundle, send it, and ignore any reply. Every public helper catches Throwable and returns null,
 * "", "0", "0*0", false, -1 or a caller-supplied default, so no exception reaches the caller.
 * initServerConfig registers a callback and sends event 10 at most once per loaded class, and
 * DataCollectorDefaultApi is a lazily built singleton whose persisted per-process flag chooses
 * between the plain and the flagged read path.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.appinfo.AppKeyReader;
import cn.jiguang.appinfo.ProcessNameUtil;
import cn.jiguang.commons.action.ActionCallback;
import cn.jiguang.commons.action.ActionDispatcher;
import cn.jiguang.config.ConfigItem;
import cn.jiguang.config.ConfigManager;
import cn.jiguang.context.AppContextProvider;
import cn.jiguang.log.JLogger;
import cn.jiguang.util.VersionInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCommonHelper {

    public static String DISABLE_DATA = "DISABLE_DATA";
    public static String ENABLE_DATA = "ENABLE_DATA";
    /**
     * Bundle key that syncChannel uses for the channel string.
     */
    public static String KEY_CHANNEL = "KEY_CHANNEL";
    public static String KEY_PLATFORM_TYPE = "KEY_PLATFORM_TYPE";
    public static String KEY_PLATFORM_REGID = "KEY_PLATFORM_REGID";
    /**
     * Set by initServerConfig only after a non-empty app key is read, so a call with a missing key
     * leaves it false and a later call can still initialize; once true it is never reset.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    // Routes numbered events to the common action dispatcher.
    public static class ServiceProxy {
        /**
         * Sends event i with optional action name, Bundle and extra arguments, using the
         * application context from AppContextProvider, and returns the dispatcher's reply
         * unchanged as Object.
         */
        public static Object invoke(int i, String str, Bundle bundle, Object... objArr) {
            JLogger.debug("JCommonHelper", "onEvent: " + i + ", action:" + str);

            return ActionDispatcher.onEvent(AppContextProvider.getAppContext(), i, str, bundle, objArr);
        }

        /**
         * Same dispatch as invoke but with the caller's Context instead of the application
         * context; initServerImpl uses it for event 10.
         */
        public static Object invokeWithContext(Context context, int i, String str, Bundle bundle, Object... objArr) {
            JLogger.debug("JCommonHelper", "onEvent c: " + i + ", action:" + str);
            return ActionDispatcher.onEvent(context, i, str, bundle, objArr);
        }

        /**
         * Registers a listener with ActionDispatcher; JCommonHelper reaches this only through its
         * private addCallback wrapper.
         */
        public static void addCallback(ActionCallback actionCallback) {
            ActionDispatcher.addCallback(actionCallback);
        }
    }

    /**
     * Sends event 20 with no arguments and returns the reply only when it is a List; the cast is
     * unchecked, so element types are not verified here and a wrong element type surfaces later at
     * the caller.
     */
    public static List<String> getAppPackageNames2() {
        try {
            Object invoke = ServiceProxy.invoke(20, null, null);
            if (invoke instanceof List) {
                return (List<String>) invoke;
            } else {
                JLogger.warn("JCommonHelper", "getAppPackageNames() returned non-List object: " + invoke);
                return null;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getAppPackageNames: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads item 1029; any reply that is not a JSONObject, including null, is logged and turned
     * into null.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object data = getData(1029);
            if (data instanceof JSONObject) {
                return (JSONObject) data;
            } else {
                JLogger.warn("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + data);
                return null;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getNcidBox: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends the same event 14 request as getData(1022) would, but returns null for both a null
     * reply and a non-JSONArray reply without logging either case.
     */
    public static JSONArray getActionJsonArray() {
        try {
            Object data = ServiceProxy.invoke(14, null, null, 1022);
            if (data == null) {
                return null;
            }
            if (!(data instanceof JSONArray)) {
                return null;
            }

            return (JSONArray) data;
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
            return null;
        }
    }

    /**
     * Event 17 carries the package name and the int as two extra arguments; the reply is cast
     * directly, so a null reply passes through as null while a reply of another type throws
     * ClassCastException, which is caught and also yields null.
     */
    public static PackageInfo getPackageInfo(String str, int i) {
        try {
            return (PackageInfo) ServiceProxy.invoke(17, null, null, str, i);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getPackageInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * Central read path: event 14 with no action and no Bundle, the item code boxed as the single
     * extra argument; failures become null, so callers' own catch blocks only guard their type
     * checks.
     */
    public static Object getData(int i) {
        try {
            return ServiceProxy.invoke(14, null, null, i);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getData: " + e.getMessage());
            return null;
        }
    }

    /**
     * Unlike getModelValue, which sends item 1013 through getData, this sends the same code
     * through getDataWithFlag with true, so the dispatcher receives a second boolean argument.
     */
    public static String getModel2() {
        try {
            Object data = getDataWithFlag(1013, true);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getModel() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getModel: " + e.getMessage());
            return "";
        }
    }

    /**
     * Falls back to the string "0", not "", when the reply is not a String.
     */
    public static String getScreenSize2() {
        try {
            Object data = getData(1020);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getScreenSize() returned non-String object: " + data);
                return "0";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getScreenSize: " + e.getMessage());
            return "0";
        }
    }

    /**
     * Reads event 27 as a JSONObject: if "isCharging" is false or absent the result is -1 whatever
     * i is; otherwise it is the int under "plugged", or -1 when that key is missing. Only a
     * non-JSONObject reply or an exception returns the caller's i. Example:
     * {"isCharging":true,"plugged":2} gives 2, {"isCharging":false} gives -1, and a null reply
     * with i = 5 gives 5.
     */
    public static int getChargedStatus2(int i) {
        try {
            Object invoke = ServiceProxy.invoke(27, null, null);
            if (invoke instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) invoke;
                if (!jSONObject.optBoolean("isCharging")) {
                    return -1;
                }
                return jSONObject.optInt("plugged", -1);
            } else {
                JLogger.warn("JCommonHelper", "getChargedStatus() returned non-Integer object: " + invoke);
                return i;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getChargedStatus: " + e.getMessage());
            return i;
        }
    }

    public static String getLocalBssid2() {
        try {
            Object data = getData(1601);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getLocalBssid() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getLocalBssid: " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the "sc" long from getConfig(i); optLong yields 0 when the key is missing or not
     * numeric, and a null config also yields 0, so 0 covers both absence and a stored zero.
     */
    public static long getConfigSc(int i) {
        JSONObject config = getConfig(i);
        if (config != null) {
            return config.optLong("sc");
        }
        return 0;
    }

    public static String getFingerprint2() {
        try {
            Object data = getData(1007);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getFingerprint() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getFingerprint: " + e.getMessage());
            return "";
        }
    }

    public static String getProduct2() {
        try {
            Object data = getData(1015);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getProduct() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getProduct: " + e.getMessage());
            return "";
        }
    }

    public static String getMac2() {
        try {
            Object data = getData(1010);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getMac() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getMac: " + e.getMessage());
            return "";
        }
    }

    /**
     * Unboxes a Boolean reply for item 2500; any other reply, null included, yields false.
     */
    public static boolean getRootState2() {
        try {
            Object data = getData(2500);
            if (data instanceof Boolean) {
                return (boolean) data;
            } else {
                JLogger.warn("JCommonHelper", "getRootState() returned non-Boolean object: " + data);
                return false;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getRootState: " + e.getMessage());
            return false;
        }
    }

    public static String getAndroidId2() {
        try {
            Object data = getData(1001);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getAndroidId() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getAndroidId: " + e.getMessage());
            return "";
        }
    }

    public static String getOsVersionName2() {
        try {
            Object data = getData(1014);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getOsVersionName() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getOsVersionName: " + e.getMessage());
            return "";
        }
    }

    public static String getTimeZone2() {
        try {
            Object data = getData(1026);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getTimeZone() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getTimeZone: " + e.getMessage());
            return "";
        }
    }

    public static String getManufacturer2() {
        try {
            Object data = getData(1011);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getManufacturer() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getManufacturer: " + e.getMessage());
            return "";
        }
    }

    public static String getManufacturerApi2() {
        try {
            Object data = getDataWithFlag(1011, true);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getManufacturerApi() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getManufacturerApi: " + e.getMessage());
            return "";
        }
    }

    public static String getLanguage2() {
        try {
            Object data = getData(1009);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getLanguage() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getLanguage: " + e.getMessage());
            return "";
        }
    }

    public static String getBrand2() {
        try {
            Object data = getData(1002);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getBrand() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getBrand: " + e.getMessage());
            return "";
        }
    }

    public static String getRomVersion2() {
        try {
            Object data = getData(1019);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getRomVersion() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getRomVersion: " + e.getMessage());
            return "";
        }
    }

    public static String getOaid2() {
        try {
            Object data = getData(1900);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getOaid() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getOaid: " + e.getMessage());
            return "";
        }
    }

    public static String getGaid2() {
        try {
            Object data = getData(1901);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getGaid() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getGaid: " + e.getMessage());
            return "";
        }
    }

    /**
     * Sends event 19 with a single false argument and keeps the reply only when it is a Bundle,
     * else null.
     */
    public static Bundle getGps2() {
        try {
            Object invoke = ServiceProxy.invoke(19, null, null, false);
            if (invoke instanceof Bundle) {
                return (Bundle) invoke;
            } else {
                JLogger.warn("JCommonHelper", "getGps() returned non-Bundle object: " + invoke);
                return null;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getGps: " + e.getMessage());
            return null;
        }
    }

    public static long getDefaultLong(String str) {
        return 0;
    }

    /**
     * Falls back to "0*0" for item 1017 when the reply is not a String or the call fails.
     */
    public static String getResolution() {
        try {
            Object data = getData(1017);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getResolutione() returned non-String object: " + data);
                return "0*0";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getResolutione: " + e.getMessage());
            return "0*0";
        }
    }

    /**
     * Same as getData but sends the boolean as a second extra argument after the item code, so the
     * dispatcher sees two arguments instead of one.
     */
    public static Object getDataWithFlag(int i, boolean z) {
        try {
            return ServiceProxy.invoke(14, null, null, i, z);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getData: " + e.getMessage());
            return null;
        }
    }

    public static String getModelValue() {
        try {
            Object data = getData(1013);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getModel() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getModel: " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the caller's str for item 2004 when the reply is not a String or the call throws;
     * getImeiOrDefault passes "".
     */
    public static String getImei2(String str) {
        try {
            Object data = getData(2004);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getImei() returned non-String object: " + data);
                return str;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getImei: " + e.getMessage());
            return str;
        }
    }

    /**
     * Item 1032 read with the caller's default in place of a non-String reply.
     */
    public static String getFirstBoot2(String str) {
        try {
            Object data = getData(1032);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getFirstBoot() returned non-String object: " + data);
                return str;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getFirstBoot: " + e.getMessage());
            return str;
        }
    }

    public static String getLocalSsid2() {
        try {
            Object data = getData(1608);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getLocalSsid() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getLocalSsid: " + e.getMessage());
            return "";
        }
    }

    /**
     * Accepts only a String reply for item 1504; anything else returns the caller's str.
     */
    public static String getIntNetworkType2(String str) {
        try {
            Object data = getData(1504);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + data);
                return str;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getIntNetworkType: " + e.getMessage());
            return str;
        }
    }

    /**
     * Sends event 24 with the id and casts directly: a null reply is logged and returned as null,
     * while a reply of another type throws ClassCastException, caught and turned into null.
     */
    public static JSONObject getConfig(int i) {
        try {
            JSONObject jSONObject = (JSONObject) ServiceProxy.invoke(24, null, null, i);
            JLogger.debug("JCommonHelper", "getConfig: " + jSONObject);
            return jSONObject;
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getConfig: " + e.getMessage());
            return null;
        }
    }

    /**
     * Because objArr is passed straight into the varargs parameter, the array is forwarded as the
     * dispatcher's argument array rather than wrapped as a single element.
     */
    public static Object invokeAction(Bundle bundle, Object... objArr) {
        try {
            return ServiceProxy.invoke(26, null, bundle, objArr);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
            return null;
        }
    }

    /**
     * Item 2005 with the caller's str as fallback.
     */
    public static String getImsi2(String str) {
        try {
            Object data = getData(2005);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getImsi() returned non-String object: " + data);
                return str;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getImsi: " + e.getMessage());
            return str;
        }
    }

    /**
     * Sends the caller's Bundle as event 16 and discards the reply.
     */
    public static void sendCmBundle(Bundle bundle) {
        try {
            JLogger.debug("JCommonHelper", "cm");
            ServiceProxy.invoke(16, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in cm: " + e.getMessage());
        }
    }

    /**
     * Sends event 21 with the boolean and returns only a JSONObject reply; getDefaultDeviceInfo
     * calls this with false.
     */
    public static JSONObject getDeviceInfo2(boolean z) {
        try {
            Object invoke = ServiceProxy.invoke(21, null, null, z);
            if (invoke instanceof JSONObject) {
                JLogger.debug("JCommonHelper", "getDeviceInfo: " + invoke);
                return (JSONObject) invoke;
            } else {
                JLogger.warn("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + invoke);
                return null;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getDeviceInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * Item 1506 with the caller's str as fallback; getNetworkOperatorOrDefault passes "".
     */
    public static String getNetworkOperator2(String str) {
        try {
            Object data = getData(1506);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getNetworkOperator() returned non-String object: " + data);
                return str;
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getNetworkOperator: " + e.getMessage());
            return str;
        }
    }

    /**
     * Shortcut for getAppList with false as the first argument.
     */
    public static List<String> getAppListOf(int i) {
        return getAppList(false, i);
    }

    public static void noOp(String str) {
    }

    /**
     * Plain read of item 2001; DataCollectorDefaultApi.getBaseBand3 uses this path only when its
     * flag is set.
     */
    public static String getBaseBand2() {
        try {
            Object data = getData(2001);
            if (data instanceof String) {
                return (String) data;
            } else {
                JLogger.warn("JCommonHelper", "getBaseBand() returned non-String object: " + data);
                return "";
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getBaseBand: " + e.getMessage());
            return "";
        }
    }

    /**
     * Sends the caller's Bundle as event 16's sibling, event 15, and discards the reply.
     */
    public static void syncServiceInfo(Bundle bundle) {
        try {
            JLogger.debug("JCommonHelper", "si");
            ServiceProxy.invoke(15, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in si: " + e.getMessage());
        }
    }

    /**
     * Event 11 is shared by several sync methods; the dispatcher can tell them apart only by the
     * Bundle key, here "auth".
     */
    public static void syncAuthState(boolean z) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("auth", z);
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in syncAuthState: " + e.getMessage());
        }
    }

    /**
     * Same call as isEnabledForDefault: isConfigEnableBasic with true as the second argument.
     */
    public static boolean isEnabledFor(int i) {
        return isConfigEnableBasic(i, true);
    }

    /**
     * Sends event 22 with the boolean and int; a null or non-List reply gives null, the first case
     * without a warning.
     */
    public static List<String> getAppList(boolean z, int i) {
        try {
            Object invoke = ServiceProxy.invoke(22, null, null, z, i);
            if (invoke == null) {
                return null;
            }
            if (invoke instanceof List) {
                return (List<String>) invoke;
            }
            return null;
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in getAppList: " + e.getMessage());
            return null;
        }
    }

    public static void syncConnectedState(boolean z) {
        try {
            JLogger.debug("JCommonHelper", "syncConnectedState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("connected", z);
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in syncConnectedState: " + e.getMessage());
        }
    }

    public static boolean isEnabledForDefault(int i) {
        return isConfigEnableBasic(i, true);
    }

    /**
     * Differs from isConfigEnableBasic only in the fourth argument to isConfigEnable, true here
     * instead of false.
     */
    public static boolean isConfigEnableWithDefaults(int i, boolean z) {
        return isConfigEnable(i, z, true, true, false, false);
    }

    /**
     * Unlike the other event 11 senders, any failure is swallowed without a log entry.
     */
    public static void syncInitState(int i) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("init_state", i);
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable th) {
        }
    }

    /**
     * Fixes the third argument to true and the last three to false.
     */
    public static boolean isConfigEnableBasic(int i, boolean z) {
        return isConfigEnable(i, z, true, false, false, false);
    }

    /**
     * Sends event 13 with the long under "serverTime".
     */
    public static void onLogin(long j) {
        try {
            JLogger.debug("JCommonHelper", "onLogin");
            Bundle bundle = new Bundle();
            bundle.putLong("serverTime", j);
            ServiceProxy.invoke(13, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in onLogin: " + e.getMessage());
        }
    }

    /**
     * The second parameter is stored under "password" and the third under "regId", so callers must
     * pass (uid, password, regId) in that order; swapping them sends each value under the other
     * key.
     */
    public static void onRegister(long j, String str, String str2) {
        try {
            JLogger.debug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", j);
            bundle.putString("regId", str2);
            bundle.putString("password", str);
            ServiceProxy.invoke(12, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in onRegister: " + e.getMessage());
        }
    }

    /**
     * A null or empty app key only logs and returns, leaving the flag false; otherwise
     * compareAndSet lets exactly one caller through, even under concurrent calls.
     */
    public static void initServerConfig(Context context) {
        try {
            JLogger.debug("JCommonHelper", "initServerConfig");
            String appKey = AppKeyReader.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                JLogger.warn("JCommonHelper", "initServerConfig appKey: " + appKey);
            } else if (initialized.compareAndSet(false, true)) {
                // The callback is added before event 10 is sent, so it is already registered when
                // the dispatcher handles that event; if either step fails afterwards, the flag
                // stays true and later calls do not retry.
                addCallback(new JCommonCallback());
                initServerImpl(context, appKey, VersionInfo.VERSION_NAME, VersionInfo.VERSION_CODE);
            }
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in initServerConfig: " + e.getMessage());
        }
    }

    /**
     * Packs the app key with the version name and code from VersionInfo under "appKey",
     * "jversion_name" and "jversion" and sends event 10 with the caller's Context.
     */
    private static void initServerImpl(Context context, String str, String str2, int i) {
        try {
            JLogger.debug("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", str);
            bundle.putString("jversion_name", str2);
            bundle.putInt("jversion", i);
            ServiceProxy.invokeWithContext(context, 10, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in init: " + e.getMessage());
        }
    }

    public static void syncUserConfig(Bundle bundle) {
        try {
            JLogger.debug("JCommonHelper", "syncUserConfig");
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in syncUserConfig: " + e.getMessage());
        }
    }

    /**
     * Catches any failure so initServerConfig still goes on to send event 10 if registration
     * throws.
     */
    private static void addCallback(ActionCallback actionCallback) {
        try {
            ServiceProxy.addCallback(actionCallback);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in addCallback: " + e.getMessage());
        }
    }

    /**
     * Event 11 with the channel under KEY_CHANNEL; a null str is stored as a null value.
     */
    public static void syncChannel(String str) {
        try {
            JLogger.debug("JCommonHelper", "syncChannel");
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CHANNEL, str);
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in syncChannel: " + e.getMessage());
        }
    }

    /**
     * The only helper here that passes a non-null action name, sending it with the Bundle as event
     * 25.
     */
    public static void sendActionNamed(String str, Bundle bundle) {
        try {
            ServiceProxy.invoke(25, str, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
    }

    /**
     * Event 11 with the flag under "isForeground".
     */
    public static void syncForegroundState(boolean z) {
        try {
            JLogger.debug("JCommonHelper", "syncForegroundState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isForeground", z);
            ServiceProxy.invoke(11, null, bundle);
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", "Exception in syncForegroundState: " + e.getMessage());
        }
    }

    /**
     * Sends event 18 with the id and five flags as six boxed arguments and returns a Boolean reply
     * as is; a non-Boolean reply or any exception returns false, so failure reads as disabled even
     * when z is true. The format calls use the default locale, which the lint suppression covers.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isConfigEnable(int i, boolean z, boolean z2, boolean z3, boolean z4, boolean z5) {
        Object invoke;
        try {
            JLogger.debug("JCommonHelper", String.format(
                    "Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b",
                    Integer.valueOf(i), Boolean.valueOf(z), Boolean.valueOf(z2), Boolean.valueOf(z3), Boolean.valueOf(z4), Boolean.valueOf(z5)));

            invoke = ServiceProxy.invoke(18, null, null, i, z, z2, z3, z4, z5);
            if (invoke instanceof Boolean) {
                JLogger.debug("JCommonHelper", "isConfigEnable result: " + invoke);
                return (Boolean) invoke;
            }
            JLogger.warn("JCommonHelper", "isConfigEnable returned non-Boolean: " + invoke);
            return false;
        } catch (Throwable e) {
            JLogger.warn("JCommonHelper", String.format(
                    "Exception in isConfigEnable (configId=%d): %s", i, e.getMessage()));
            return false;
        }
    }

    public static JSONObject getDefaultDeviceInfo() {
        return getDeviceInfo2(false);
    }

    public static String getImeiOrDefault() {
        return getImei2("");
    }

    public static String getFirstBootOrDefault() {
        return getFirstBoot2("");
    }

    public static String getNetworkOperatorOrDefault() {
        return getNetworkOperator2("");
    }

    /**
     * Uses -1 as fallback, so "not charging", "unknown" and "failed" all read as -1 to callers.
     */
    public static int getChargedStatusDefault() {
        return getChargedStatus2(-1);
    }

    /**
     * Lazily created per-process holder that decides once, from a persisted flag, whether reads
     * use the plain getData path or getDataWithFlag with true.
     */
    public static class DataCollectorDefaultApi {

        /**
         * volatile lets the double-checked lock in getInstance publish a fully constructed
         * instance to other threads.
         */
        private static volatile DataCollectorDefaultApi instance;
        /**
         * Keeps the Context from the first getInstance call; contexts passed to later calls are
         * ignored.
         */
        private Context context;
        /**
         * Loaded from ConfigManager in the constructor and afterwards changed only by
         * setConfigControl, which can only turn it from false to true.
         */
        private boolean configControlEnabled = false;

        /**
         * Reads the stored flag once; with nothing stored the item's default false applies,
         * selecting the flagged read path.
         */
        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            ConfigItem<Boolean> createConfigItem = createConfigItem(context);
            boolean enabled = ConfigManager.getValue(context, createConfigItem);
            this.configControlEnabled = enabled;
            JLogger.debug("DataCollectorDefaultApi", "isConfigControl:" + this.configControlEnabled);
        }

        /**
         * Double-checked locking: the first caller builds the instance under the class lock, and
         * every later caller gets that same instance regardless of the Context it passes.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * Builds a new item on every call whose key prefix ends in the sub-process id, so each
         * process keeps its own "load_config" flag with false as the default.
         */
        private static ConfigItem<Boolean> createConfigItem(Context context) {
            String subProcessId = ProcessNameUtil.getSubProcessId(context);
            String configPrefix = "cn.jiguang.sdk.common.core_middle_common_" + subProcessId;
            return new ConfigItem<>(configPrefix, "load_config", false);

        }

        /**
         * Returns early when already on; otherwise persists true first and then sets the field, so
         * this instance and any instance built later in the same process both see it enabled.
         */
        public void setConfigControl() {
            JLogger.debug("DataCollectorDefaultApi", "setConfigControl:" + this.configControlEnabled);
            if (this.configControlEnabled) {
                return;
            }
            ConfigManager.setValues(this.context, new ConfigItem[]{createConfigItem(this.context).withValue(true)});
            this.configControlEnabled = true;
        }

        public boolean isConfigControl() {
            return this.configControlEnabled;
        }

        /**
         * Flag on: plain getData(2001) through getBaseBand2; flag off: getDataWithFlag(2001,
         * true).
         */
        public String getBaseBand3() {
            if (this.configControlEnabled) {
                return JCommonHelper.getBaseBand2();
            }
            JLogger.debug("DataCollectorDefaultApi", "getBaseBandApi:" + this.configControlEnabled);
            return getBaseBandApi2();
        }

        /**
         * Flagged read of item 2001; a non-String reply or a failure gives "".
         */
        private static String getBaseBandApi2() {
            try {
                JLogger.debug("DataCollectorDefaultApi", "getBaseBandApi");
                Object data = JCommonHelper.getDataWithFlag(2001, true);
                if (data instanceof String) {
                    return (String) data;
                } else {
                    JLogger.warn("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + data);
                    return "";
                }
            } catch (Throwable e) {
                JLogger.warn("DataCollectorDefaultApi", "Exception in getBaseBandApi: " + e.getMessage());
                return "";
            }
        }

        /**
         * Flag on uses getAndroidId2 (plain item 1001), flag off the flagged read of the same
         * item.
         */
        public String getAndroidId3() {
            if (this.configControlEnabled) {
                return JCommonHelper.getAndroidId2();
            } else {
                return getAndroidIdApi2();
            }
        }

        /**
         * Flagged read of item 1001; a non-String reply or a failure gives "".
         */
        private static String getAndroidIdApi2() {
            try {
                JLogger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object data = JCommonHelper.getDataWithFlag(1001, true);
                if (data instanceof String) {
                    return (String) data;
                } else {
                    JLogger.warn("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + data);
                    return "";
                }
            } catch (Throwable e) {
                JLogger.warn("DataCollectorDefaultApi", "Exception in getAndroidIdApi: " + e.getMessage());
                return "";
            }
        }

        /**
         * Flag on uses the outer getResolution (plain item 1017); flag off uses the flagged read,
         * both with "0*0" as fallback.
         */
        public String getResolution() {
            if (this.configControlEnabled) {
                return JCommonHelper.getResolution();
            } else {
                JLogger.debug("DataCollectorDefaultApi", "getResolutioneApi:" + this.configControlEnabled);
                return getResolutionApi();
            }
        }

        /**
         * Flagged read of item 1017; a non-String reply or a failure gives "0*0".
         */
        private static String getResolutionApi() {
            try {
                JLogger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object data = JCommonHelper.getDataWithFlag(1017, true);
                if (data instanceof String) {
                    return (String) data;
                } else {
                    JLogger.warn("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + data);
                    return "0*0";
                }
            } catch (Throwable e) {
                JLogger.warn("DataCollectorDefaultApi", "Exception in getResolutioneApi: " + e.getMessage());
                return "0*0";
            }
        }
    }
}
