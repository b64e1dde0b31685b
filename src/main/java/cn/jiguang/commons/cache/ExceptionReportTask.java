/*
 * Reports the cached exception statistics in slices and clears them once every slice has been
 * handed to ReportManager. The cache file is first moved into the temp file unless the temp file
 * still holds data. The temp file's "data" array then has its stats objects turned into result
 * strings by StatCounter.convertStatsResults, is split by JsonPartitioner, and each slice is sent
 * as "exception_stats". StatCounter.reportStats queues this task on the network executor. The time
 * saved under "JEXS" at the end is what StatCounter reads to decide when the next report is due.
 */
package cn.jiguang.commons.cache;

import cn.jiguang.util.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异常统计上报任务
 */
final class ExceptionReportTask implements Runnable {

    /**
     * Only passed on to StatCounter.convertStatsResults; the files themselves are reached through
     * StatCounter's static names.
     */
    final StatCounter owner;

    public ExceptionReportTask(StatCounter statCounter) {
        this.owner = statCounter;
    }

    @Override
    public final void run() {
        // Moving the data to the temp file lets new saves start a fresh cache file while this
        // report runs. If the copy throws, the original is not deleted. A temp file still holding
        // data from an earlier run is reported first and the cache file waits for the next run.
        try {
            if (!hasLeftoverData()) {
                // 复制数据到临时文件
                FileUtils.copy(StatCounter.getFileName(), StatCounter.getTempFileName());
                // 删除原文件
                FileUtils.delete(StatCounter.getFileName());
                Logger2.info("JEXS", "file copied to temp");
            }
        } catch (Throwable th) {
            Logger2.d("JEXS", "file ops err: " + th.getMessage());
            // Returning before the read leaves both files as they were, so the next run retries
            // the move.
            return;
        }
        try {
            // 读取 temp 文件数据
            JSONObject json = FileUtils.readJson(StatCounter.getTempFileName());
            if (json == null) {
                json = new JSONObject();
            }

            // 统计类型列表（每个exception_type作为一项）
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray == null) {
                dataArray = new JSONArray();
            }

            // Returning here keeps the temp file, but its data array is empty, so hasLeftoverData
            // reports no leftover next time and the cache file is moved in again.
            if (dataArray.length() == 0) {
                Logger2.info("JEXS", "no data to report");
                return;
            }

            Logger2.info("JEXS", "data types to report:" + dataArray.length());

            // 将stats字段转换为格式化字符串写入result字段
            StatCounter.convertStatsResults(owner, dataArray);

            // 分片
            ArrayList<JSONArray> arrayListSlice = JsonPartitioner.partition(dataArray);
            // The temp file is kept on this path and on any exception below, so its data counts as
            // leftover and is reported again on the next run.
            if (arrayListSlice == null || arrayListSlice.isEmpty()) {
                Logger2.info("JEXS", "partition failed");
                return;
            }

            Logger2.info("JEXS", "report slices:" + arrayListSlice.size());

            // 逐片上报
            int sliceCount = arrayListSlice.size();
            // Slice numbers are 1-based: three slices are sent as 1/3, 2/3 and 3/3, each with its
            // own random sequence.
            for (int i = 0; i < sliceCount; i++) {
                JSONObject report = new JSONObject();
                JSONArray slice = arrayListSlice.get(i);

                // 设置上报数据
                report.put("slice_index", i + 1);
                report.put("slice_count", sliceCount);
                report.put("data", slice);
                report.put("sequence", UUID.randomUUID().toString());

                ReportManager reportManager = ReportManager.getInstance();
                reportManager.report(report, "exception_stats");
                Logger2.info("JEXS", "report slice " + (i + 1) + "/" + sliceCount);
            }

            // Reached only after the loop has sent every slice; the time saved by
            // TimeStore.saveTime("JEXS") is the value StatCounter.isReportIntervalReached compares
            // against.
            PreferenceStore.getInstance().putLong("exception_report_mills", System.currentTimeMillis());
            // 删除临时文件
            FileUtils.delete(StatCounter.getTempFileName());
            // 记录本次上报时间
            TimeStore.saveTime("JEXS");
            Logger2.info("JEXS", "report completed");

        } catch (Throwable th) {
            Utils.logDebugWithError("JEXS", new StringBuilder("report err: "), th);
        }
    }

    /**
     * True only when the temp file parses and has a non-empty "data" array; a read or parse error
     * counts as no leftover, so the copy goes ahead.
     */
    private static boolean hasLeftoverData() {
        try {
            JSONObject leftover = FileUtils.readJson(StatCounter.getTempFileName());
            JSONArray data = leftover == null ? null : leftover.optJSONArray("data");
            return data != null && data.length() > 0;
        } catch (Throwable th) {
            return false;
        }
    }
}
