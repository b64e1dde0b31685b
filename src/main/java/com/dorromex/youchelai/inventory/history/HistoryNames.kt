package com.dorromex.youchelai.inventory.history

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.net.RequestInfo
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import org.joda.time.DateTime

/*
 * Members the stock records pages call under other names than the ones their classes declare:
 * each is the declared member.
 */

/** [HistoryViewModel.fetchList]: the records the filter chose. */
fun HistoryViewModel.loadHistory() = fetchList()

/** [addItemOffsets] for the last row only. */
fun RecyclerView.addBottomInset(lastItemRect: (Rect) -> Unit) = addItemOffsets(lastItem = lastItemRect)

/** [RequestInfo.onFinish]: runs after a success and after a failure. */
fun <T> RequestInfo<T>.onFinally(block: () -> Unit) = onFinish(block)

/** [TimePickerDialog.TimePickerBuilder.setMillisRange]. */
fun TimePickerDialog.TimePickerBuilder.setRange(min: DateTime?, max: DateTime?) = setMillisRange(min, max)

/** [TimePickerDialog.TimePickerBuilder.setPositiveAction]. */
fun TimePickerDialog.TimePickerBuilder.setOnConfirm(action: (TimePickerDialog, DateTime) -> Unit) = setPositiveAction(action)
