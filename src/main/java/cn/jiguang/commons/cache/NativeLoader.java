/*
 * Loads a native library behind JNAction and initialises it with the app key, uid and process
 * type. loadLibrary does its work at most once per process: it hands off to DynamicLoader when
 * HttpUtils.isEnabled is true, and otherwise calls loadBundled. loadLibraryFromPath and
 * loadBundled call JNAction methods by reflection, set the shared loaded flag, and then run
 * initNative under initLock. initializedUid holds the uid last passed to native init, so repeat
 * inits for the same uid are skipped. forwardToNative and getNativeVersion do nothing until loaded
 * is true, and the steps report numeric event codes to ExceptionStatsManager.
 */
package cn.jiguang.commons.cache;

import cn.jiguang.internal.JNAction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeLoader {

    public static String libraryVersion = "";

    /**
     * Set by the first loadLibrary call even when the load then fails, so later loadLibrary calls
     * never try again.
     */
    private static final AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * Becomes true only when a reflective load call reports success. It gates native init, event
     * forwarding and the version lookup.
     */
    private static final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Long.MIN_VALUE marks that native init has never succeeded; initUidIfChanged picks its event
     * code from this value.
     */
    private static final AtomicLong initializedUid = new AtomicLong(Long.MIN_VALUE);
    /**
     * Ensures that only one thread runs initNative at a time, whether it is called from a load
     * path or from initUidIfChanged.
     */
    private static final Object initLock = new Object();
    private static volatile boolean ready = false;
    private static volatile Method cachedMethod = null;

    public static void loadLibrary() {
        ExceptionStatsManager stats = ExceptionStatsManager.getInstance();
        try {
            stats.recordEvent20(3052);
            // Only the first caller wins compareAndSet and goes on; every later or concurrent
            // caller logs and returns.
            if (!loadStarted.compareAndSet(false, true)) {
                Logger2.i("", "loaded, skip");
                return;
            }

            boolean usage = HttpUtils.isEnabled();
            Logger2.i("", "usage: " + usage);

            if (usage) {
                Logger2.i("", "dy load on");
                DynamicLoader.getInstance().load(HttpHeaders.DYNAMIC_LOAD_TARGET);
            } else {
                Logger2.i("", "load static");
                loadBundled();
            }
        } catch (Throwable err) {
            ExceptionStatsManager.getInstance().recordEvent20(3063);
            Logger2.e("", "load so err: " + err.getMessage());
        }
    }

    /**
     * Reads the public static boolean isNativeLibraryLoaded from JNAction. A missing field or any
     * other failure gives false.
     */
    private static boolean getNativeLoadStatus() {
        try {
            Field field = JNAction.class.getField("isNativeLibraryLoaded");
            return field.getBoolean(null);
        } catch (NoSuchFieldException nsfe) {
            // Fallback: field not found
            Logger2.i("", "load field not found");
            return false;
        } catch (Throwable err) {
            Logger2.e("", "get load status err: " + err.getMessage());
            return false;
        }
    }

    /**
     * Every caller holds initLock. It runs only after a successful load and skips the native call
     * when the uid equals initializedUid. For example, with uid 0 and no stored "uid" key it
     * records 3101 and still calls JNAction.i with 0, so a later positive uid triggers init again
     * through initUidIfChanged.
     */
    private static boolean initNative() {
        ExceptionStatsManager stats = ExceptionStatsManager.getInstance();
        try {
            AppInfo.getInstance();
            String appKey = AppInfo.getAppKey();
            // The process type is 2 in a remote process and 1 otherwise.
            int processType = ProcessState.getInstance().isRemoteProcess() ? 2 : 1;
            long uidAtStart;
            boolean prefExists;

            if (!loaded.get()) {
                Logger2.i("", "no load");
                stats.recordEvent20(3061);
                return false;
            }

            // Read UID needed for native init
            try {
                uidAtStart = AppInfo.getInstance().getUid();
                prefExists = PreferenceStore.getInstance().contains("uid");
            } catch (Throwable e) {
                stats.recordEvent20(3122);
                stats.recordEvent20(3062);
                Logger2.e("", "read uid for init err: " + e.getMessage());
                return false;
            }

            // Check if UID already initialized
            if (uidAtStart == initializedUid.get()) {
                Logger2.i("", "uid already initialized, skip");
                return true;
            }

            // Record diagnostic info for UID initialization tracking
            Integer resultCode;
            // Event code choice: 3103 for a positive uid, 3102 when the uid is not positive but
            // the "uid" preference key exists, and 3101 otherwise.
            if (uidAtStart > 0) {
                resultCode = 3103;
            } else if (prefExists) {
                resultCode = 3102;
            } else {
                resultCode = 3101;
            }
            stats.recordEvent20(resultCode);

            try {
                JNAction.i(appKey, uidAtStart, processType);
            } catch (Throwable e) {
                stats.recordEvent20(3123);
                stats.recordEvent20(3062);
                Logger2.e("", "native init err: " + e.getMessage());
                return false;
            }

            // Stored only after JNAction.i returns normally, so a failed init is attempted again
            // on the next call.
            initializedUid.set(uidAtStart);
            stats.recordEvent20(3060);
            return true;

        } catch (Throwable err) {
            stats.recordEvent20(3062);
            Logger2.e("", "init  err: " + err.getMessage());
            return false;
        }
    }

    public static void forwardToNative(String eventId, long eventTimestamp, int eventType, String eventData) {
        try {
            if (loaded.get()) {
                // Does nothing before the library is loaded, and discards any error the native
                // call throws.
                JNAction.s(eventId, eventTimestamp, eventType, eventData);
            }
        } catch (Throwable e) {
            // Ignore forwarding errors
        }
    }

    /**
     * Returns true at once if the library is already loaded. initNative runs even after a failed
     * load, but then returns early with event 3061. An exception leaves loaded unchanged and
     * records 3059.
     */
    public static boolean loadLibraryFromPath(String path) {
        if (loaded.get()) {
            Logger2.i("", "s loaded");
            return true;
        }

        ExceptionStatsManager stats = ExceptionStatsManager.getInstance();
        try {
            Class<?>[] params = new Class<?>[]{String.class};
            Object[] values = new Object[]{path};
            boolean result = invokeNativeMethod("loadPath", params, values, "loadPath");
            loaded.set(result);
            initNativeSynchronized();
            // Record the load result
            Integer resultCode = result ? 3053 : 3054;
            if (result) {
                Logger2.i("", "d y load complete");
            } else {
                Logger2.i("", "d y load fail");
            }
            stats.recordEvent20(resultCode);
        } catch (Throwable err) {
            stats.recordEvent20(3059);
        }
        return loaded.get();
    }

    /**
     * Looks up a public static JNAction method by name and parameter types and invokes it. A
     * Boolean result is used directly; a null or non-Boolean result, such as from a void method,
     * falls back to the isNativeLibraryLoaded field. Every failure is logged with logTag and
     * returns false.
     */
    private static boolean invokeNativeMethod(String methodName, Class<?>[] paramTypes, Object[] args, String logTag) {
        try {
            Method method = JNAction.class.getMethod(methodName, paramTypes);
            Object rawResult = method.invoke(null, args);

            // If JNAction method returns a Boolean, use it; otherwise fall back to reflective field check
            if (rawResult != null && rawResult instanceof Boolean) {
                return (Boolean) rawResult;
            }

            // Fallback: reflective check of isNativeLibraryLoaded
            return getNativeLoadStatus();
        } catch (NoSuchMethodException nsme) {
            // Method not present
            Logger2.e("", logTag + " method not found: " + nsme.getMessage());
            return false;
        } catch (UnsatisfiedLinkError ule) {
            // Native lib issues
            Logger2.e("", logTag + " so err: " + ule.getMessage());
            return false;
        } catch (Throwable err) {
            Logger2.e("", logTag + " err: " + err.getMessage());
            return false;
        }
    }


    /**
     * Works the same way as loadLibraryFromPath, but calls the no-argument "load" and records 3057
     * or 3058.
     */
    public static boolean loadBundled() {
        if (loaded.get()) {
            Logger2.i("", "s loaded");
            return true;
        }

        ExceptionStatsManager stats = ExceptionStatsManager.getInstance();
        try {
            Class<?>[] params = new Class<?>[0];
            Object[] values = new Object[0];
            boolean result = invokeNativeMethod("load", params, values, "load");
            loaded.set(result);
            initNativeSynchronized();
            // Record the load result
            Integer resultCode = result ? 3057 : 3058;
            if (result) {
                Logger2.i("", "st load complete");
            } else {
                Logger2.i("", "st load fail");
            }
            stats.recordEvent20(resultCode);
        } catch (Throwable err) {
            stats.recordEvent20(3059);
        }
        return loaded.get();
    }

    /**
     * Skips non-positive uids and unchanged ones with a check outside the lock, then re-reads the
     * uid inside the lock, so two threads that see the same new uid run native init only once. If
     * the previous uid was 0 and the current one is 42, it records 3111, runs initNative, then
     * records 3113 on success or 3114 on failure.
     */
    public static void initUidIfChanged() {
        ExceptionStatsManager stats = ExceptionStatsManager.getInstance();
        if (!loaded.get()) return;

        long currentUid = AppInfo.getInstance().getUid();
        // Quick check
        if (currentUid <= 0 || currentUid == initializedUid.get()) {
            return;
        }

        synchronized (initLock) {
            currentUid = AppInfo.getInstance().getUid();
            if (!loaded.get() || currentUid <= 0 || currentUid == initializedUid.get()) {
                return;
            }

            long previousUid = initializedUid.get();
            Integer preResult;
            if (previousUid == Long.MIN_VALUE) {
                preResult = 3110;
            } else if (previousUid <= 0) {
                preResult = 3111;
            } else {
                preResult = 3112;
            }
            stats.recordEvent20(preResult);

            boolean success = initNative();
            if (success) {
                stats.recordEvent20(3113);
            } else {
                stats.recordEvent20(3114);
            }
        }
    }

    public static String getNativeVersion() {
        String ver = "";
        try {
            if (!loaded.get()) {
                // Returns an empty string when the library is not loaded or when JNAction.v
                // throws.
                return "";
            }
            ver = JNAction.v();
        } catch (Throwable err) {
            // Ignore
        }
        return ver;
    }

    /**
     * Used by both load paths so that their init cannot overlap with initUidIfChanged.
     */
    private static boolean initNativeSynchronized() {
        synchronized (initLock) {
            return initNative();
        }
    }
}
