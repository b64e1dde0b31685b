/*
 * Fetches, caches and persists a remote configuration, keeping all of its state in static fields
 * that every instance shares. restoreState reloads the timing and sign fields from PreferenceStore
 * and may schedule the shared ConfigTask. buildRequestBody turns the app key, uid, sign and
 * alIndex into JSON, and postConfig sends it to each host in turn. parseResponse accepts a reply
 * only when its code is 2000. The decrypted config text lives in configCache and is mirrored to an
 * encrypted cache file, and parsePackageConfig splits that text into per-package lists. saveState
 * writes the timing and sign fields back under the keys restoreState reads.
 */
package cn.jiguang.commons.cache;

import android.annotation.TargetApi;
import android.text.TextUtils;

import androidx.camera.core.CameraSelector$$ExternalSyntheticOutline0;

import cn.jiguang.util.CommonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public final class ActiveConfigManager {

    private static final String primaryHost = StringDecoder.decode(new byte[]{});
    private static final String backupHost = StringDecoder.decode(new byte[]{});

    /**
     * Ordered host list that postConfig tries first to last; the static block fills it once, with
     * the primary host ahead of the backup.
     */
    private static final LinkedList<String> hosts = new LinkedList<>();
    private static int alIndex = 0;
    /**
     * Decrypted config text; while it is empty, loadConfigCache falls back to the encrypted cache
     * file.
     */
    private static String configCache = "";
    private static String sign = "";
    private static long lastTime = 0L;
    private static long lastAllTime = 0L;
    /**
     * Minimum gap between requests, in seconds; restoreState multiplies it by 1000, so the default
     * 43200 becomes 43,200,000 ms, which is twelve hours.
     */
    private static long reqGap = 43200L;
    /**
     * Persisted alongside reqGap, with the same default of 172800 that restoreState uses as its
     * fallback.
     */
    private static long tInterval = 172800L;
    /**
     * Single ConfigTask instance, scheduled by restoreState and handed out by getTask.
     */
    private static final ConfigTask task = new ConfigTask();

    static {
        hosts.clear();
        hosts.add(primaryHost);
        hosts.add(backupHost);
    }

    private ActiveConfigManager() {
    }

    /**
     * Public constructor whose byte argument is ignored; it only delegates to the private
     * constructor.
     */
    public ActiveConfigManager(byte b) {
        this();
    }

    /**
     * Like the other setters here, it returns the value it stores so the caller can reuse it in
     * the same expression.
     */
    public static int setAlIndex(int al_idx) {
        ActiveConfigManager.alIndex = al_idx;
        return al_idx;
    }

    public static long setReqGap(long req_gap) {
        ActiveConfigManager.reqGap = req_gap;
        return req_gap;
    }

    public static long setTInterval(long t_interval) {
        ActiveConfigManager.tInterval = t_interval;
        return t_interval;
    }

    public static ConfigTask getTask() {
        return task;
    }

    public static long setLastTime(long lastTime) {
        ActiveConfigManager.lastTime = lastTime;
        return lastTime;
    }

    public static String getCacheFileName(int i) {
        return CameraSelector$$ExternalSyntheticOutline0.m(i, "", ".cache");
    }

    /**
     * On first use, or whenever the cache is empty, reads the encrypted cache file and decrypts it
     * with CryptoKeys.key. The follow-up saveConfigFile call passes an empty folder name, so it
     * returns at once and the load never rewrites the file. The method is synchronized so that
     * concurrent callers do not both read the file and race on configCache.
     */
    public static synchronized String loadConfigCache() {
        if (TextUtils.isEmpty(configCache)) {
            String content = FileUtils.readFile(CacheFilePaths.afmCacheFile);
            if (!TextUtils.isEmpty(content)) {
                configCache = CryptoUtils.decrypt(content, CryptoKeys.key);
            }
            if (!TextUtils.isEmpty(configCache)) {
                saveConfigFile("", true);
            }
        }
        return configCache;
    }

    /**
     * Decodes the body with JsonPartitioner and logs the full JSON before checking it. It returns
     * the data object, or null for empty input, a code other than 2000, a missing data object, or
     * any exception during decoding or parsing.
     */
    private static JSONObject parseResponse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            str = JsonPartitioner.decode(str, true);
            JSONObject json = new JSONObject(str);
            StringBuilder sb = new StringBuilder();
            sb.append(json);
            Logger2.logInfo("ActiveConfigManager", sb.toString());
            // optInt yields 0 when code is absent, so a reply with no code is rejected the same
            // way as a failing one.
            if (json.optInt("code") != 2000) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                return data;
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static ActiveConfigManager getInstance() {
        return ActiveConfigHolder.getInstance();
    }

    public static String setSign(String sign) {
        ActiveConfigManager.sign = sign;
        return sign;
    }

    /**
     * Encodes the body once, then posts it to each host in list order. The first reply with status
     * 200 and a non-empty body is returned; a thrown error or any other reply moves on to the next
     * host. Null is returned when no host succeeds.
     */
    private static String postConfig(JSONObject json) {
        String body = JsonPartitioner.encode(json.toString(), true);
        for (String host : hosts) {
            try {
                HttpRequest httpRequest = new HttpRequest(host);
                httpRequest.setHeader("Content-Type", "text/plain");
                httpRequest.setHeader("Accept", "application/json");
                httpRequest.setHeader("Charset", "UTF-8");
                httpRequest.setHeader("", AppInfo.getInstance().getChannel());
                httpRequest.setHeader("X-App-Key", AppInfo.getInstance().getAppKey());
                httpRequest.setBody(body);
                HttpResponse response = HttpClient2.execute(httpRequest);
                if (response != null && response.getStatusCode() == 200 && !TextUtils.isEmpty(response.getBody())) {
                    return response.getBody();
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Input entries are separated by &&, and each entry is values joined by @, then &, then a
     * package name. For example, a@b&com.x.y maps com.x.y to [a, b]. An entry is counted and
     * skipped when it has fewer than two &-parts, an empty side, or a name PackageValidator
     * rejects. A repeated name replaces the earlier list and is counted as a duplicate. Text after
     * a second & is ignored. The lists come from Arrays.asList, so they are fixed-size.
     */
    public static HashMap<String, List<String>> parsePackageConfig(String str) {
        HashMap<String, List<String>> result = new HashMap<>();
        int total = 0;
        int emptyCount = 0;
        int invalidMapCount = 0;
        int invalidPkgCount = 0;
        int duplicateCount = 0;
        try {
            if (TextUtils.isEmpty(str)) {
                // Empty input returns the empty map; the summary log below is skipped because the
                // finally-less return leaves before it.
                return result;
            }
            for (String entry : str.split("&&")) {
                total++;
                String[] parts = entry.split("&");
                if (parts.length < 2) {
                    invalidMapCount++;
                } else {
                    String packagesPart = parts[0];
                    String packageName = parts[1];
                    if (!TextUtils.isEmpty(packagesPart) && !TextUtils.isEmpty(packageName)) {
                        if (!PackageValidator.isValidPackage(packageName)) {
                            invalidPkgCount++;
                        } else if (result.containsKey(packageName)) {
                            duplicateCount++;
                            result.put(packageName, Arrays.asList(packagesPart.split("@")));
                        } else {
                            result.put(packageName, Arrays.asList(packagesPart.split("@")));
                        }
                    } else {
                        emptyCount++;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // The counters are logged whether or not parsing completed, so after an exception they
        // cover only the entries seen up to that point.
        StringBuilder builder = CameraSelector$$ExternalSyntheticOutline0.m_3(total, "parse pkg: t=", "");
        builder.append(result.size());
        builder.append("");
        builder.append(invalidMapCount);
        builder.append("");
        CommonUtils.appendInts(builder, emptyCount, "", invalidPkgCount, "");
        Logger2.logInfo("ActiveConfigManager", builder.append(duplicateCount).toString());
        return result;
    }

    public static JSONObject parseConfig(String str) {
        return parseResponse(str);
    }

    /**
     * Reloads each field with the same defaults as the field initialisers, then compares lastTime
     * against reqGap converted to milliseconds.
     */
    public final void restoreState() {
        PreferenceStore instance = PreferenceStore.getInstance();
        lastTime = instance.getLong("last_time", 0L);
        lastAllTime = instance.getLong("last_all_time", 0L);
        sign = instance.getString("sign", "");
        alIndex = instance.getInt("al_idx", 0);
        reqGap = instance.getLong("req_gap", 43200L);
        tInterval = instance.getLong("t_interval", 172800L);
        // The task is scheduled, 3000 ms later, only when the plain check says the gap has passed
        // and the callback form of the check returns false. Every other combination returns
        // without scheduling.
        if (!TimeChecker.isTimeUp("ActiveConfigManager", lastTime, reqGap * 1000)
                || TimeChecker.isTimeUp("ActiveConfigManager", lastTime, reqGap * 1000, new ConfigRequestCallback(this))) {
            return;
        }
        TaskExecutor.getInstance().schedule(task, 3000L);
    }

    @TargetApi(16)
    private static JSONObject buildRequestParams(String appKey, long uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("appkey", appKey);
            json.put("uid", uid);
            // The sign is sent only when it is non-empty and not the literal text null, in any
            // letter case; otherwise an empty string is sent.
            json.put("sign", !TextUtils.isEmpty(sign) && !"null".equalsIgnoreCase(sign) ? sign : "");
            json.put("", "");
            json.put("", 1);
            json.put("al_idx", alIndex);
            return json;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Reads every file in the named folder under the app's files directory, decrypts the files and
     * joins them with && into one string. When that string is non-empty, it replaces configCache
     * and is written, encrypted, to the cache file. An empty name, a missing or non-directory
     * path, or an empty folder leaves everything unchanged, and errors are swallowed.
     */
    public static void saveConfigFile(String eventFile, boolean append) {
        if (!TextUtils.isEmpty(eventFile)) {
            StringBuilder builder = new StringBuilder();
            File dir = new File(AppContext.getContext().getFilesDir(), eventFile);
            try {
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null && files.length != 0) {
                        appendFiles(files, builder, true);
                        String configData = builder.toString();
                        if (!TextUtils.isEmpty(configData)) {
                            configCache = configData;
                            FileUtils.writeFile(CacheFilePaths.afmCacheFile, CryptoUtils.encrypt(configData, CryptoKeys.key));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Appends each existing, non-empty file that decrypts to non-empty text, adding && whenever
     * the file's array position is not the last one. A skipped last file can therefore leave a
     * trailing &&, which String.split in parsePackageConfig drops. The order follows listFiles,
     * which does not guarantee any particular order.
     */
    private static void appendFiles(File[] files, StringBuilder builder, boolean append) {
        int i = 0;
        while (i < files.length) {
            File file = files[i];
            if (file.exists() && file.isFile()) {
                String content = FileUtils.readFile(file);
                if (!TextUtils.isEmpty(content)) {
                    String decrypted = CryptoUtils.decrypt(content, CryptoKeys.key);
                    if (!TextUtils.isEmpty(decrypted) && append) {
                        builder.append(decrypted);
                        if (i < files.length - 1) {
                            builder.append("&&");
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Returns true only when CacheQuery has nothing for id 1100 and feature 1110 is not both
     * enabled and backed by an available network. Any cached list, or that feature together with a
     * network, yields false.
     */
    public static boolean needRequest() {
        List cached = CacheQuery.getInstance().query(1100, false);
        if (cached == null || cached.isEmpty()) {
            if (FeatureSwitch.getInstance().isEnabled(1110, false) && NetworkChecker.isNetworkAvailable()) {
                Logger2.logInfo("ActiveConfigManager", "");
                return false;
            }
            Logger2.logInfo("ActiveConfigManager", "need req");
            return true;
        }
        Logger2.logInfo("ActiveConfigManager", "");
        return false;
    }

    public static String getRequestBody() {
        return buildRequestBody();
    }

    public static void saveState() {
        PreferenceStore instance = PreferenceStore.getInstance();
        instance.putLong("last_time", lastTime);
        instance.putString("sign", sign);
        instance.putInt("al_idx", alIndex);
        instance.putLong("req_gap", reqGap);
        instance.putLong("t_interval", tInterval);
    }

    public static int getAlIndex() {
        return alIndex;
    }

    /**
     * Needs a non-empty app key and a non-zero uid. Without them, when the JSON cannot be built,
     * or when any step throws, it returns null instead of posting. On success the result is the
     * raw, still-encoded reply body, which parseConfig can decode and check.
     */
    private static String buildRequestBody() {
        String result;
        try {
            String appKey = AppInfo.getInstance().getAppKey();
            long uid = AppInfo.getInstance().getUid();
            if (TextUtils.isEmpty(appKey) || uid == 0) {
                return null;
            }
            JSONObject json = buildRequestParams(appKey, uid);
            if (json == null) {
                return null;
            }
            result = postConfig(json);
        } catch (Throwable ignored) {
            result = null;
        }
        return result;
    }
}
