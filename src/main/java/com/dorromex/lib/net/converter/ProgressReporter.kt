/*
 * Adds up the byte counts given to update() and reports progress after each one.
 */
package com.dorromex.lib.net.converter

/**
 * 统计已写入的字节数并回调进度(百分比, 当前字节数, 总字节数)；总长度未知(-1)时百分比为 0
 */
class ProgressReporter(
  private val totalSize: Long,
  private val listener: ((Int, Long, Long) -> Unit)?
) {
  private var currentSize = 0L

  fun update(len: Int) {
    currentSize += len
    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 / 2048 =
    // 25.
    val progress = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 0
    listener?.invoke(progress, currentSize, totalSize)
  }
}
