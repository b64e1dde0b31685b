/*
 * Background writer for cache mode 2. setTask records the id, value and two times, and must come
 * first, since the fields otherwise keep their zero and null defaults. run refreshes the shared
 * memory entry with a null value. For ids other than 1100 and 1110, it then writes the value as
 * text to the id's cache file. Finally it stores the entry's serialized timing in preferences. If
 * anything throws, the catch still gives the memory entry the new times.
 */
package cn.jiguang.commons.cache;

final class CacheWriteTask implements Runnable {
    private int cid;
    private Object value;
    private long cacheTime;
    private long expireTime;

    private CacheWriteTask() {
    }

    public CacheWriteTask(byte b) {
        this();
    }

    /**
     * CacheManager.set calls this once on a fresh task before submitting it.
     */
    public final synchronized void setTask(int cid, Object value, long cacheTime, long expireTime) {
        this.cid = cid;
        this.value = value;
        this.cacheTime = cacheTime;
        this.expireTime = expireTime;
    }

    @Override
    public final void run() {
        CacheManager manager = CacheManagerHolder.getInstance();
        try {
            CacheEntry cacheEntry = (CacheEntry) CacheManager.getMemCache(manager).get(Integer.valueOf(this.cid));
            if (cacheEntry != null) {
                cacheEntry.update(null, this.cacheTime, this.expireTime);
            } else {
                cacheEntry = new CacheEntry(null, this.cacheTime, this.expireTime);
                CacheManager.getMemCache(manager).put(Integer.valueOf(this.cid), cacheEntry);
            }
            int i = this.cid;
            if (i != 1100 && i != 1110) {
                // String.valueOf turns a null value into the text null, and that text is what gets
                // written.
                String str = String.valueOf(this.value);
                try {
                    if (FileUtils.writeFile(FileUtils.getCacheFilePath(i), str)) {
                        PreferenceStore.getInstance().putString(String.valueOf(i), cacheEntry.serialize());
                        Logger2.logInfo("CacheManager", "file saved:" + i);
                    } else {
                        Logger2.logWarn("CacheManager", "file save failed:" + i);
                    }
                } catch (Throwable e) {
                    Logger2.logWarn("CacheManager", "file save err:" + i + ":" + e.getMessage());
                }
            }
            // This runs for every id, so the preference entry is written even when the file write
            // above failed.
            PreferenceStore.getInstance().putString(String.valueOf(this.cid), cacheEntry.serialize());
        } catch (Throwable e) {
            // Fallback that only refreshes memory, so readers still see current times even when
            // the preference write failed.
            try {
                CacheEntry fallbackEntry = (CacheEntry) CacheManager.getMemCache(manager).get(Integer.valueOf(this.cid));
                if (fallbackEntry != null) {
                    fallbackEntry.update(null, this.cacheTime, this.expireTime);
                } else {
                    CacheManager.getMemCache(manager).put(Integer.valueOf(this.cid), new CacheEntry(null, this.cacheTime, this.expireTime));
                }
            } catch (Throwable fallbackError) {
                Logger2.logWarn("CacheManager", "fallback mem update err:" + this.cid + ":" + fallbackError.getMessage());
            }
        }
    }
}
