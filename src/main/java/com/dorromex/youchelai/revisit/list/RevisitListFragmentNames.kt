package com.dorromex.youchelai.revisit.list

import android.app.Activity
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.ArgumentUtils
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.navigate as routeNavigate
import com.dorromex.youchelai.common.dialog.TimePickerDialog
import org.joda.time.DateTime

/* Common's pieces under the names and forms the revisit list pages call them by. */

/** The arguments of [activity] (`ArgumentUtils(this)`: an [ArgumentReader] of its intent). */
operator fun ArgumentUtils.invoke(activity: Activity): ArgumentReader = ArgumentReader(activity)

/** lib's navigation from a fragment (the list's task detail). */
fun RouteNavigation.navigate(fragment: androidx.fragment.app.Fragment) = routeNavigate(fragment)

/** The time picker's range: days from [min] to [max]. */
fun TimePickerDialog.TimePickerBuilder.setRange(min: DateTime?, max: DateTime?) = setMillisRange(min, max)

/** The time picker's day shown first. */
fun TimePickerDialog.TimePickerBuilder.setSelectedTime(time: DateTime?) = setDefaultDateTime(time)

/** What runs with the day confirmed. */
fun TimePickerDialog.TimePickerBuilder.setOnConfirmListener(action: (TimePickerDialog, DateTime) -> Unit) =
    setPositiveAction(action)
