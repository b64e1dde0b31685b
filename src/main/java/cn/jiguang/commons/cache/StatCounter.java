/*
 * Counts exception events per exception value and stat type, keeps the totals in a JSON cache
 * file, and decides when they are due for reporting. Each record method turns its argument into a
 * string and calls enqueueEvent, which puts a StatsEvent on a lock-free queue and then either
 * schedules a delayed save after 100 ms or starts the save task at once, depending on queue size,
 * burst count and time since the last save. The static accessors hand the queue, its counter, the
 * lock and the saving flag to the save tasks, and saveEvents merges a batch of events into the
 * cached map and rewrites the file. reportStats runs ExceptionReportTask when the configured
 * interval has passed or the file is over 512 KB, and updateEnabled turns recording and reporting
 * on or off from config 3101.
 */
package cn.jiguang.commons.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统计计数器
 */
public final class StatCounter {

    /**
     * Per-thread switch read by recordEventByFlag8 and recordEventByFlag9; threads that never set
     * it keep recording the plain stat types.
     */
    private static final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
    private static final String cacheFileName;
    private static final String tempFileName;

    /**
     * The pending delayed save, if any; scheduleSave and triggerSave read and replace it under
     * lock, and clearScheduledSave resets it to null.
     */
    private volatile ScheduledFuture<?> scheduledSave;
    private Context context = ContextHolder.getContext();
    /**
     * Checked by enqueueEvent and reportStats; updateEnabled sets it to whether config 3101
     * exists.
     */
    private AtomicBoolean enabled = new AtomicBoolean(true); // 默认启用
    private final ConcurrentLinkedQueue<StatsEvent> queue = new ConcurrentLinkedQueue<>();
    /**
     * Tracked alongside the queue so the thresholds in enqueueEvent need no walk of the queue; it
     * goes up after each successful offer, including events put back by saveEvents.
     */
    private final AtomicInteger queueSize = new AtomicInteger(0);
    /**
     * Null until loadCache first runs; saveEvents swaps in a new map only after the file write
     * succeeds, so it matches what was last written.
     */
    private final AtomicReference<HashMap<String, HashMap<String, Integer>>> cache = new AtomicReference<>();
    /**
     * Together with burstCount this throttles saves; both are reset only after enqueueEvent has
     * asked for an immediate save.
     */
    private final AtomicLong lastSaveTime = new AtomicLong(0);
    private final AtomicInteger burstCount = new AtomicInteger(0);

    private final Object lock = new Object();
    /**
     * Set by triggerSave's compare-and-set so only one save task is started at a time; while it is
     * set, scheduleSave schedules nothing.
     */
    private final AtomicBoolean saving = new AtomicBoolean(false);

    // 入队失败丢弃的数量
    private final AtomicInteger droppedCount = new AtomicInteger(0);
    /**
     * Last queue size that was logged as full, so each threshold is logged once across threads.
     */
    private final AtomicInteger lastWarnedSize = new AtomicInteger(0); // 记录达到上限的数量
    // 保存任务
    private final Runnable saveTask = new SaveTask(this);
    // 异常上报任务
    private final Runnable reportTask = new ExceptionReportTask(this);

    /**
     * Maps codes given to recordByCode onto stat types; filled once in the static initializer and
     * only read afterwards.
     */
    private static final HashMap<Integer, String> codeMap;

    static {
        cacheFileName = CacheFilePaths.eSCacheFile;
        tempFileName = CacheFilePaths.eSTempFile;

        codeMap = new HashMap<>();
        Utils.putEntries(1100, codeMap, "11", 1500, "6");
        Utils.putEntries(1502, codeMap, "7", 1505, "9");
        Utils.putEntries(1501, codeMap, "8", 1614, "14");
        Utils.putEntries(1104, codeMap, "18", 1112, "19");
    }

    private StatCounter() {
    }

    /**
     * The argument is ignored; this just runs the private constructor.
     */
    public StatCounter(byte b) {
        this();
    }

    public static StatCounter getInstance() {
        return ExceptionStatsHolder.getInstance();
    }

    public static String getFileName() {
        return cacheFileName;
    }

    public static String getTempFileName() {
        return tempFileName;
    }

    /**
     * The future argument is not used; the field is cleared without taking the lock, and null is
     * always returned.
     */
    public static ScheduledFuture clearScheduledSave(StatCounter counter, ScheduledFuture future) {
        counter.scheduledSave = null;
        return null;
    }

    public static AtomicBoolean getSavingFlag(StatCounter counter) {
        return counter.saving;
    }

    public static ConcurrentLinkedQueue getQueue(StatCounter counter) {
        return counter.queue;
    }

    public static AtomicInteger getQueueSize(StatCounter counter) {
        return counter.queueSize;
    }

    /**
     * Goes through scheduleSave, so it adds nothing while a delayed save is pending or a save is
     * running.
     */
    public static void requestSave(StatCounter counter) {
        counter.scheduleSave();
    }

    public static AtomicInteger getLastWarnedSize(StatCounter counter) {
        return counter.lastWarnedSize;
    }

    public static Object getLock(StatCounter counter) {
        return counter.lock;
    }

    public static Runnable getSaveTask(StatCounter counter) {
        return counter.saveTask;
    }

    /**
     * Only size is used, and only for the log line; the save goes through triggerSave, so nothing
     * starts when a save is already running.
     */
    public static void forceSave(StatCounter counter, int size, int unused, long time) {
        counter.triggerSave(size);
    }

    /**
     * 按错误码记录事件，未映射的错误码忽略
     */
    public final void recordByCode(int code, int value) {
        HashMap<Integer, String> map = codeMap;
        // Codes not in codeMap are dropped silently; for a known code the value, as a string,
        // becomes the exception value and the mapped string becomes its stat type.
        if (map.containsKey(code)) {
            enqueueEvent(String.valueOf(value), map.get(Integer.valueOf(code)));
        }
    }

    public final void recordEvent4(Object obj) {
        // String.valueOf turns a null argument into "null", which is not empty, so null arguments
        // are still counted under the exception value "null".
        String value = String.valueOf(obj);
        enqueueEvent(value, "4");
    }

    public final void recordEvent6(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "6");
    }

    public final void recordEvent7(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "7");
    }

    /**
     * 记录事件8（根据线程标志位决定16或8）
     */
    public final void recordEventByFlag8(Object obj) {
        String dataStr = String.valueOf(obj);
        // 读取线程标志位，决定记录16还是8
        boolean flagOn = isThreadFlagSet();
        String statType = flagOn ? "16" : "8";
        enqueueEvent(dataStr, statType);
    }

    /**
     * 记录事件9（根据线程标志位决定15或9）
     */
    public final void recordEventByFlag9(Object obj) {
        String dataStr = String.valueOf(obj);
        // 读取线程标志位，决定记录15还是9
        boolean flagOn = isThreadFlagSet();
        String statType = flagOn ? "15" : "9";
        enqueueEvent(dataStr, statType);
    }

    public final void recordEvent10(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "10");
    }

    public final void recordEvent11(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "11");
    }

    public final void recordEvent14(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "14");
    }

    public final void recordEvent15(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "15");
    }

    public final void recordEvent16(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "16");
    }

    public final void recordEvent17(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "17");
    }

    public final void recordEvent18(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "18");
    }

    public final void recordEvent19(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "19");
    }

    public final void recordEvent20(Object obj) {
        String value = String.valueOf(obj);
        enqueueEvent(value, "20");
    }

    private void enqueueEvent(String value, String type) {
        // An empty value or type ends here before the enabled check and is not counted as dropped.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(type)) {
            return;
        }
        try {
            if (!this.enabled.get()) {
                Logger2.info("JEXS", "stats disabled");
                return;
            }
            StatsEvent event = new StatsEvent(value, type);
            boolean offer = this.queue.offer(event);
            if (!offer) {
                Logger2.d("JEXS", "queue offer failed, dropped:" + this.droppedCount.incrementAndGet());
                return;
            }
            int size = this.queueSize.incrementAndGet();
            long currentTimeMillis = System.currentTimeMillis();
            // lastSaveTime starts at 0, so for the first event elapsed is the whole epoch time and
            // that event starts an immediate save.
            long elapsed = currentTimeMillis - this.lastSaveTime.get();
            int burst = this.burstCount.incrementAndGet();

            if (size >= 1000) {
                int lastWarned = this.lastWarnedSize.get();

                // Logs at exactly 1000 and then at each multiple of 5000 not yet logged: for size
                // 10000 with lastWarned 5000, one thread wins the compare-and-set, stores 10000
                // and logs, and the others skip.
                boolean shouldLog = (size == 1000 || (size % 5000 == 0 && size != lastWarned));
                if (shouldLog) {
                    boolean casSuccess = this.lastWarnedSize.compareAndSet(lastWarned, size);
                    if (casSuccess) {
                        Logger2.d("JEXS", "queue full, size: " + size + ", trigger save");
                    }
                }
                // Called for every event at or above 1000, but it returns at once while a save is
                // running, leaving the events queued.
                triggerSave(size);
            } else {
                // Only a small, recent burst waits for the delayed save. With 3 queued events, 10
                // events since the last reset and 400 ms since then, scheduleSave is used and the
                // counters are not reset, so burst keeps rising. The 30th event since the reset,
                // or any event 1000 ms after it, starts an immediate save instead.
                if (size < 5 && burst < 30 && elapsed < 1000) {
                    scheduleSave();
                    return;
                } else {
                    triggerSave(size);
                }
            }
            // Reached only after triggerSave was called, even if it returned early because a save
            // was already running.
            resetCounters(currentTimeMillis);
        } catch (Throwable th) {
            // Any exception affects only this event; it is logged and not passed to the caller.
            Utils.logDebugWithError("JEXS", new StringBuilder("save data err: "), th);
        }
    }

    private void resetCounters(long currentTime) {
        this.burstCount.set(0);
        this.lastSaveTime.set(currentTime);
    }

    /**
     * Under the lock at most one delayed save is pending; nothing is scheduled while one is
     * pending or while a save task runs, and the DelayedSaveTask runs 100 ms later.
     */
    private void scheduleSave() {
        synchronized (this.lock) {
            ScheduledFuture<?> scheduledFuture = this.scheduledSave;
            if (scheduledFuture == null || scheduledFuture.isDone()) {
                if (!this.saving.get()) {
                    this.scheduledSave = TaskExecutor.getInstance().schedule(new DelayedSaveTask(this), 100, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    private void triggerSave(int size) {
        // Losing the compare-and-set means a save is already in flight, so this request is dropped
        // and the queued events stay in the queue.
        if (!this.saving.compareAndSet(false, true)) {
            return;
        }

        synchronized (this.lock) {
            ScheduledFuture<?> scheduledFuture = this.scheduledSave;
            if (scheduledFuture != null && !scheduledFuture.isDone()) {
                // cancel(false) stops a delayed save that has not started but does not interrupt
                // one that is running, and the saving flag now keeps a new one from being
                // scheduled.
                scheduledFuture.cancel(false);
                this.scheduledSave = null;
            }
        }
        // Runs on the DEVICE_INFO executor; the saving flag is not cleared here.
        TaskExecutor.getInstance().execute(this.saveTask, TaskType.DEVICE_INFO);
        Logger2.info("JEXS", "trigger save, qsize:" + size);
    }

    public final void reportStats() {
        if (!this.enabled.get()) {
            Logger2.info("JEXS", "stats disabled, skip report");
            return;
        }
        // Either condition is enough, so a file over 512 KB is reported before the interval has
        // passed.
        boolean isReportIntervalOk = isReportIntervalReached();
        boolean isDataSizeTooLarge = isFileTooLarge();
        if (!isReportIntervalOk && !isDataSizeTooLarge) {
            return;
        }
        Logger2.info("JEXS", "start report");
        Runnable runnable = this.reportTask;
        TaskExecutor.getInstance().execute(runnable, TaskType.NETWORK);
    }

    private HashMap<String, HashMap<String, Integer>> loadCache() {
        // Once a map is set, it is returned without rereading the file.
        HashMap<String, HashMap<String, Integer>> map = this.cache.get();
        if (map != null) {
            return map;
        }

        try {
            JSONObject jsonObject = FileUtils.readJson(cacheFileName);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            HashMap<String, HashMap<String, Integer>> dataMap = parseStats(jsonObject);
            this.cache.set(dataMap);
            return dataMap;
        } catch (Throwable th) {
            Logger2.d("JEXS", "get cache err: " + th.getMessage());
            HashMap<String, HashMap<String, Integer>> defaultMap = new HashMap<>();
            this.cache.set(defaultMap);
            return defaultMap;
        }
    }

    /**
     * 设置当前线程的标志位（参数不影响结果，总是置为true）
     */
    public static void setThreadFlag(boolean flag) {
        threadFlag.set(Boolean.valueOf(true));
    }

    /**
     * 清除当前线程的标志位
     */
    public static void clearThreadFlag() {
        // Removing the value makes isThreadFlagSet see null on this thread and return false.
        threadFlag.remove();
    }

    /**
     * 获取当前线程的标志位
     */
    private static boolean isThreadFlagSet() {
        Boolean flag = threadFlag.get();
        return flag != null && flag;
    }

    /**
     * 检查是否达到上报间隔
     */
    private static boolean isReportIntervalReached() {
        try {
            // 获取配置
            ConfigItem config = ConfigManager.getInstance().getConfig(3101);
            // A missing config means the interval is never due.
            if (config == null) {
                return false;
            }
            // 获取上次执行时间
            long lastTime = TimeStore.getLastTime("JEXS");
            long currentTime = System.currentTimeMillis();

            // 获取配置的间隔时间
            long interval = config.getInterval();

            // 计算时间差
            long timeDiff = Math.abs(currentTime - lastTime);

            // 检查是否达到上报间隔
            return timeDiff >= interval;
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("check report interval err: "), th);
            return false;
        }
    }

    /**
     * 检查文件大小是否超过512KB
     */
    private boolean isFileTooLarge() {
        try {
            // The name is resolved under the app's files directory, and a missing file is never
            // too large.
            java.io.File file = new java.io.File(this.context.getFilesDir(), cacheFileName);
            if (!file.exists()) {
                return false;
            }

            long fileSize = file.length();
            // 512KB = 512 * 1024 = 524288 字节
            long maxSize = 512 * 1024;

            // The check is strict: a file of exactly 524288 bytes is not reported early.
            if (fileSize > maxSize) {
                Logger2.d("JEXS", "data too large: " + fileSize + " bytes, force report");
                return true;
            }
            return false;
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("check file size err: "), th);
            return false;
        }
    }

    /**
     * 转换统计结果，将每个数据项中的stats对象转换为格式化字符串写入result字段
     * 例如：将 "stats": {"1": 2, "8": 3} 转换为 "result": "1_2&8_3"
     */
    public static void convertStatsResults(StatCounter counter, JSONArray array) {
        // The counter argument is not used. Items are changed in place, and an item whose stats is
        // missing or empty gets no result field and is sent as it is. An exception stops the loop
        // and leaves later items unconverted.
        if (array == null) {
            return;
        }
        try {
            for (int index = 0; index < array.length(); index++) {
                JSONObject item = array.optJSONObject(index);
                if (item != null) {
                    JSONObject stats = item.optJSONObject("stats");
                    if (stats != null && stats.length() > 0) {
                        String formatStats = formatStats(stats);
                        item.put("result", formatStats);
                        item.remove("stats");
                    }
                }
            }
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("convert result err: "), th);
        }
    }

    /**
     * 将stats结果转换为可读字符串格式
     * 例如：{1:2, 8:3} -> "1_2&8_3"
     *
     * @param stats 统计结果
     * @return 格式化的字符串，出错时返回空串
     */
    private static String formatStats(JSONObject stats) {
        if (stats == null || stats.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            boolean isFirst = true;
            // Pairs follow the JSONObject's key iteration order, and a value that is not a number
            // is written as 0, e.g. {"3":5,"x":"a"} gives "3_5&x_0".
            for (java.util.Iterator<String> it = stats.keys(); it.hasNext(); ) {
                String statType = it.next();
                if (!isFirst) {
                    sb.append("&");
                }
                isFirst = false;
                int count = stats.optInt(statType, 0);
                sb.append(statType).append("_").append(count);
            }
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("convert stats err: "), th);
            return "";
        }
        return sb.toString();
    }

    /**
     * 直接处理内存中的 StatsEvent 列表并保存到文件
     */
    public static void saveEvents(StatCounter counter, List<StatsEvent> statsEventList) {
        if (statsEventList == null || statsEventList.isEmpty()) {
            return;
        }

        try {
            // 加载现有缓存数据
            HashMap<String, HashMap<String, Integer>> dataMap = counter.loadCache();

            // 创建临时工作副本用于本次统计
            HashMap<String, HashMap<String, Integer>> workingMap = new HashMap<>();
            // Inner maps are copied so the cached map stays unchanged if the write below fails;
            // empty inner maps are dropped.
            for (String key : dataMap.keySet()) {
                HashMap<String, Integer> value = dataMap.get(key);
                if (value != null && !value.isEmpty()) {
                    workingMap.put(key, new HashMap<>(value));
                }
            }

            // 在内存中合并 StatsEvent 数据到工作副本
            int validCount = 0;
            int invalidCount = 0;
            // Each valid event adds one to workingMap[exceptionType][statType]: on an empty cache,
            // events (Crash, 8), (Crash, 8) and (ANR, 9) give {Crash: {8: 2}, ANR: {9: 1}}.
            for (StatsEvent event : statsEventList) {
                if (event == null) {
                    invalidCount++;
                    continue;
                }

                String statType = event.statType;  // 统计项作为子 key
                String data = event.exceptionType;  // 异常类型作为外层 key

                if (TextUtils.isEmpty(data) || TextUtils.isEmpty(statType)) {
                    invalidCount++;
                    continue;
                }

                validCount++;

                // 获取或创建该异常类型的 HashMap（在工作副本中）
                HashMap<String, Integer> statMap = workingMap.get(data);
                if (statMap == null) {
                    statMap = new HashMap<>();
                    workingMap.put(data, statMap);
                }

                // 该统计项的计数加一
                Integer count = statMap.get(statType);
                int newCount = (count != null ? count.intValue() : 0) + 1;
                statMap.put(statType, newCount);
            }

            // A batch with no valid events leaves both the file and the cache as they were.
            if (validCount == 0) {
                return;
            }

            // 转换为 JSON 并保存到文件
            JSONObject jSONObject = toJson(workingMap);
            int size = statsEventList.size();

            // 统计每种事件的数量
            HashMap<String, Integer> eventCountMap = new HashMap<>();
            for (final StatsEvent event : statsEventList) {
                if (event == null || TextUtils.isEmpty(event.exceptionType)) {
                    continue;
                }
                final String eventCode = event.exceptionType;
                Integer count = eventCountMap.get(eventCode);
                eventCountMap.put(eventCode, count == null ? 1 : count + 1);
            }

            // The whole merged map is written, so the file holds running totals rather than just
            // this batch.
            if (FileUtils.writeJson(cacheFileName, jSONObject)) {
                // 文件写入成功后，才更新原始 cache
                counter.cache.set(workingMap);
                String message = "save ok, poll:" + size + ", valid:" + validCount;
                if (invalidCount > 0) {
                    message += ", invalid:" + invalidCount;
                }
                message += ", final size:" + workingMap.size();
                Logger2.info("JEXS", message);
            } else {
                // 保存失败，将数据重新放回队列
                int requeued = 0;
                // Uses the same filter as the merge, so at most validCount events go back; each
                // one put back also raises queueSize.
                for (final StatsEvent event : statsEventList) {
                    if (event == null) {
                        continue;
                    }
                    final String statData = event.statType;
                    final String eventType = event.exceptionType;
                    if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(statData)) {
                        continue;
                    }

                    boolean offered = counter.queue.offer(event);
                    if (offered) {
                        counter.queueSize.incrementAndGet();
                        requeued++;
                    }
                }
                String message = "save failed, poll:" + size + ", valid:" + validCount;
                if (invalidCount > 0) {
                    message += ", invalid:" + invalidCount;
                }
                message += ", requeued:" + requeued;
                if (requeued < validCount) {
                    message += ", requeue failed:" + (validCount - requeued);
                }
                Logger2.d("JEXS", message);
            }
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("process data err: "), th);
        }
    }

    /**
     * 将statsCache转换为JSON格式
     * 转换为期望的JSON格式：{"data":[{"exception_type":"Crash","stats":{"3":5,"8":3}},...]}
     */
    private static JSONObject toJson(HashMap<String, HashMap<String, Integer>> dataMap) {
        JSONObject result = new JSONObject();
        // An empty map gives an object without "data", which ExceptionReportTask treats as nothing
        // to report.
        if (dataMap.isEmpty()) {
            return result;
        }
        try {
            JSONArray dataArray = new JSONArray();
            for (String exceptionType : dataMap.keySet()) {
                HashMap<String, Integer> statsMap = dataMap.get(exceptionType);
                if (statsMap != null && !statsMap.isEmpty()) {
                    JSONObject item = new JSONObject();
                    item.put("exception_type", exceptionType);

                    JSONObject statsJson = new JSONObject();
                    for (String statType : statsMap.keySet()) {
                        Integer count = statsMap.get(statType);
                        // Counts of zero or less are left out; a type whose counts are all left
                        // out is still written with an empty stats object, which
                        // convertStatsResults then leaves unconverted.
                        if (count != null && count > 0) {
                            statsJson.put(statType, count);
                        }
                    }
                    item.put("stats", statsJson);
                    dataArray.put(item);
                }
            }
            // Set only after the loop finishes, so an exception while building leaves the result
            // without any data.
            result.put("data", dataArray);
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("convert map to json err: "), th);
        }
        return result;
    }

    /**
     * 从JSONObject提取数据
     * 格式：{"data":[{"exception_type":"Crash","stats":{"3":5,"8":3}},...]}
     */
    private static HashMap<String, HashMap<String, Integer>> parseStats(JSONObject data) {
        // Reads the layout toJson writes; items without exception_type or stats are skipped, and
        // an exception mid-loop returns the entries read so far.
        HashMap<String, HashMap<String, Integer>> map = new HashMap<>();
        if (data == null) {
            return map;
        }
        try {
            JSONArray dataArray = data.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    String exceptionType = item.optString("exception_type");
                    JSONObject statsJson = item.optJSONObject("stats");
                    if (!TextUtils.isEmpty(exceptionType) && statsJson != null) {
                        HashMap<String, Integer> statsMap = new HashMap<>();
                        for (java.util.Iterator<String> it = statsJson.keys(); it.hasNext(); ) {
                            String statType = it.next();
                            // A non-numeric count is read as 0 here and is then dropped by toJson
                            // on the next save.
                            int count = statsJson.optInt(statType, 0);
                            statsMap.put(statType, count);
                        }
                        map.put(exceptionType, statsMap);
                    }
                }
            }
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("extract data map err: "), th);
        }
        return map;
    }

    /**
     * 更新任务开关
     */
    public final void updateEnabled() {
        try {
            // Enabled exactly when config 3101 exists; if the lookup throws, the previous setting
            // stays.
            ConfigItem config = ConfigManager.getInstance().getConfig(3101);
            boolean taskEnable = (config != null);
            this.enabled.set(taskEnable);
        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("update switch err: "), th);
        }
    }
}
