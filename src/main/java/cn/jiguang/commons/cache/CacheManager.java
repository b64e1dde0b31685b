/*
 * Caches values per integer id in three tiers: a concurrent in-memory map of CacheEntry,
 * serialized entries in PreferenceStore keyed by the id as text, and content files or
 * BulkCacheStore. set picks the tier from CacheModeResolver's mode. getCached, getFromSp and
 * getFileCache each read one tier, drop expired entries and copy fresh ones back into memory. Ids
 * 1100 and 1110 keep their data in BulkCacheStore, so their memory and preference entries hold
 * only timing, with a null value. Mode 2 writes run later in CacheWriteTask, which reaches the map
 * through getMemCache.
 */
package cn.jiguang.commons.cache;

import android.text.TextUtils;

import androidx.camera.core.CameraSelector$$ExternalSyntheticOutline0;

import cn.jiguang.util.CommonUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {

    /**
     * Supplies defaultDuration, the fallback when an id has no usable configured duration.
     */
    private CacheTimer store = new CacheTimer();
    private final ConcurrentHashMap<Integer, CacheEntry> memCache = new ConcurrentHashMap();

    /**
     * Returns the configured duration when the item exists and its duration is zero or more. A
     * missing item, a negative duration or an exception yields def, so -1 falls back to def while
     * 0 is kept.
     */
    private static long getDuration(int cid, long def) {
        try {
            CacheItem item = CacheHolder.getStore().getItem(cid);
            if (item != null) {
                long duration = item.getDuration();
                if (duration >= 0) {
                    return duration;
                }
                return def;
            }
            return def;
        } catch (Throwable e) {
            Logger2.logInfo("CacheManager", "exp err:" + cid, e);
            return def;
        }
    }

    /**
     * Keeps the file text only while the preference entry for i is present and valid, and
     * refreshes or creates the memory entry with that text and the stored times. When the entry is
     * missing or expired, both the file and the preference key are deleted so later reads do not
     * retry them. An empty file returns null and touches neither.
     */
    private Object loadFileCache(int i) {
        try {
            String filePath = FileUtils.getCacheFilePath(i);
            String content = FileUtils.readFile(filePath);
            if (TextUtils.isEmpty(content)) {
                Logger2.logInfo("CacheManager", "file empty:" + i);
                return null;
            }
            CacheEntry entry = readSpEntry(String.valueOf(i));
            if (entry != null && entry.isValid()) {
                CacheEntry cacheEntry = this.memCache.get(Integer.valueOf(i));
                if (cacheEntry != null) {
                    cacheEntry.update(content, entry.cacheTime, entry.expireTime);
                } else {
                    this.memCache.put(Integer.valueOf(i), new CacheEntry(content, entry.cacheTime, entry.expireTime));
                }
                Logger2.logInfo("CacheManager", "file valid:" + i);
                return content;
            }
            FileUtils.deleteFile(filePath);
            PreferenceStore.getInstance().remove(String.valueOf(i));
            Logger2.logInfo("CacheManager", "file expired:" + i);
            return null;
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "file cache err:", ":"), e);
            return null;
        }
    }

    /**
     * Memory tier only. A valid entry returns its value once JsonPartitioner.isValid accepts it;
     * for 1100 and 1110 the value is loaded from BulkCacheStore, because their entries carry null.
     * An expired entry is removed from the map, and for those two ids from the bulk store too. A
     * missing entry, a rejected value or an error returns null.
     */
    public final Object getCached(int i) {
        try {
            CacheEntry entry = this.memCache.get(Integer.valueOf(i));
            if (entry != null && entry.isValid()) {
                Object value;
                StringBuilder sb;
                if (1100 == i || 1110 == i) {
                    value = BulkCacheStore.load(i);
                    if (JsonPartitioner.isValid(value)) {
                        sb = new StringBuilder("get:");
                        sb.append(i).append("");
                        Logger2.logInfo("CacheManager", sb.toString());
                        return value;
                    }
                } else {
                    value = entry.getValue();
                    if (JsonPartitioner.isValid(value)) {
                        sb = new StringBuilder("get:");
                        sb.append(i).append("");
                        Logger2.logInfo("CacheManager", sb.toString());
                        return value;
                    }
                }
            } else if (entry != null && !entry.isValid()) {
                this.memCache.remove(Integer.valueOf(i));
                if (1100 == i || 1110 == i) {
                    BulkCacheStore.remove(String.valueOf(i));
                }
            }
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "", ":"), e);
        }
        return null;
    }

    /**
     * Preference tier. A valid entry whose value passes isValid replaces any memory entry and is
     * returned, and an absent or expired entry has its key removed. A valid entry with a rejected
     * value stays stored, and null is returned.
     */
    public final Object getFromSp(int i) {
        try {
            CacheEntry entry = readSpEntry(String.valueOf(i));
            if (entry == null || !entry.isValid()) {
                PreferenceStore.getInstance().remove(String.valueOf(i));
            } else {
                Object value = entry.getValue();
                if (JsonPartitioner.isValid(value)) {
                    this.memCache.put(Integer.valueOf(i), entry);
                    Logger2.logInfo("CacheManager", "get:" + i + "");
                    return value;
                }
            }
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "sp err:", ":"), e);
        }
        return null;
    }

    /**
     * File tier. For 1100 and 1110, the preference entry supplies the timing and BulkCacheStore
     * supplies the data. A valid entry with a non-empty list refreshes memory with a null value
     * and returns the list. A null or empty list returns null without clearing anything, while an
     * expired entry clears the bulk store. Other ids go through loadFileCache.
     */
    public final Object getFileCache(int i) {
        try {
            Object loadFileCache;
            if (1100 == i || 1110 == i) {
                CacheEntry entry = readSpEntry(String.valueOf(i));
                if (entry != null && entry.isValid()) {
                    List list = BulkCacheStore.load(i);
                    if (list == null || list.isEmpty()) {
                        Logger2.logWarn("CacheManager", new StringBuilder("").append(i).append("").append(list == null ? "null" : "empty").toString());
                        loadFileCache = null;
                    } else {
                        CacheEntry cacheEntry = this.memCache.get(Integer.valueOf(i));
                        if (cacheEntry != null) {
                            cacheEntry.update(null, entry.cacheTime, entry.expireTime);
                        } else {
                            this.memCache.put(Integer.valueOf(i), new CacheEntry(null, entry.cacheTime, entry.expireTime));
                        }
                        Logger2.logInfo("CacheManager", "al valid:" + i + ":" + list.size());
                        loadFileCache = list;
                    }
                } else {
                    Logger2.logWarn("CacheManager", "al expired:" + i);
                    BulkCacheStore.remove(String.valueOf(i));
                    loadFileCache = null;
                }
            } else {
                loadFileCache = loadFileCache(i);
            }
            StringBuilder sb;
            if (loadFileCache != null) {
                sb = new StringBuilder("get:");
                sb.append(i).append(":file");
                Logger2.logInfo("CacheManager", sb.toString());
            } else {
                sb = new StringBuilder("miss:");
                sb.append(i).append(":file");
                Logger2.logInfo("CacheManager", sb.toString());
            }
            return loadFileCache;
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "file err:", ":"), e);
            return null;
        }
    }

    public CacheManager(byte b) {
        this();
    }

    /**
     * Returns the live memory entry without checking validity, so the entry may already be
     * expired.
     */
    public final CacheEntry getEntry(int i) {
        return this.memCache.get(Integer.valueOf(i));
    }

    /**
     * Parses the stored string with CacheEntry.parse, returning null when the key is absent or
     * empty or when parsing throws.
     */
    private static CacheEntry readSpEntry(String key) {
        try {
            String string = PreferenceStore.getInstance().getString(key, null);
            if (!TextUtils.isEmpty(string)) {
                return CacheEntry.parse(string);
            }
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_5("read sp err:", key, ":"), e);
        }
        return null;
    }

    /**
     * Updates the existing entry in place, or inserts a new one, and writes nothing to
     * preferences.
     */
    private void updateMemory(int i, Object value, long duration, long time) {
        try {
            CacheEntry cacheEntry = (CacheEntry) this.memCache.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.update(value, duration, time);
            } else {
                this.memCache.put(Integer.valueOf(i), new CacheEntry(value, duration, time));
            }
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "mem update err:", ":"), e);
        }
    }

    /**
     * Hands out the live map rather than a copy, so CacheWriteTask's changes are visible to every
     * reader.
     */
    public static ConcurrentHashMap getMemCache(CacheManager manager) {
        return manager.memCache;
    }

    /**
     * Stamps the value with the current time and the id's duration, then chooses the tier by mode.
     * Modes 0, 1 and any unlisted value write to both memory and preferences, modes 3 and 4 write
     * to memory only, and mode 2 hands the write to a CacheWriteTask on the executor.
     */
    public final void set(int i, Object value) {
    	long duration;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            int mode = CacheModeResolver.getMode(i);
            duration = getDuration(i, store.defaultDuration);
            if (mode == 0) {
                updateSpAndMemory(i, value, duration, currentTimeMillis);
            } else {
                // For the two bulk ids, a timing-only entry goes into memory and preferences right
                // away, before the background task runs, so readers find a fresh entry at once.
                if ((1100 == i || 1110 == i) && mode == 2) {
                    CacheEntry cacheEntry = (CacheEntry) this.memCache.get(Integer.valueOf(i));
                    if (cacheEntry != null) {
                        cacheEntry.update(null, duration, currentTimeMillis);
                    } else {
                        this.memCache.put(Integer.valueOf(i), new CacheEntry(null, duration, currentTimeMillis));
                    }
                    PreferenceStore.getInstance().putString(String.valueOf(i), new CacheEntry(null, duration, currentTimeMillis).serialize());
                }
                if (mode == 1) {
                    updateSpAndMemory(i, value, duration, currentTimeMillis);
                } else if (mode == 2) {
                    try {
                        CacheWriteTask cacheWriteTask = new CacheWriteTask((byte) 0);
                        cacheWriteTask.setTask(i, value, duration, currentTimeMillis);
                        // A rejected submit is only logged, so the previous stored data stays in
                        // place apart from the timing entry written above.
                        if (!TaskExecutor.getInstance().submit(cacheWriteTask, TaskType.DEVICE_INFO)) {
                            Logger2.logWarn("CacheManager", new StringBuilder().append("set bulk submit failed: cid=").append(i).toString());
                        }
                    } catch (Throwable e) {
                        Logger2.logWarn("CacheManager", "set bulk err: cid=" + i + ":" + e.getMessage());
                    }
                } else if (mode == 3 || mode == 4) {
                    updateMemory(i, value, duration, currentTimeMillis);
                } else {
                    updateSpAndMemory(i, value, duration, currentTimeMillis);
                }
            }
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "update cache err:", ":"), e);
        }
    }

    /**
     * Updates or creates the memory entry, then stores its toStoredString form under the id, so
     * preferences mirror the object that is now in the map.
     */
    private void updateSpAndMemory(int i, Object value, long duration, long time) {
        try {
            CacheEntry cacheEntry = (CacheEntry) this.memCache.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.update(value, duration, time);
            } else {
                cacheEntry = new CacheEntry(value, duration, time);
                this.memCache.put(Integer.valueOf(i), cacheEntry);
            }
            PreferenceStore.getInstance().putString(String.valueOf(i), cacheEntry.toStoredString());
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("CacheManager", CameraSelector$$ExternalSyntheticOutline0.m_3(i, "sp+mem update err:", ":"), e);
        }
    }

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }
}
