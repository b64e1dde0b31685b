/*
 * Holds the state of a quantity stepper. count is kept as text, and its setter bounds it above by
 * maxCount; minCount and maxCount default to 1 and 99. decrease and increase step count by one and
 * write through that same setter. minusEnabled and plusEnabled take count and a bound as
 * dependencies, so they notify and recompute whenever those fields change.
 */
package com.dorromex.youchelai.member.grade

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.dorromex.youchelai.common.view.BaseViewModel

class NumOperatingViewModel : BaseViewModel() {
    // Values above maxCount are clamped to maxCount
    val count = object : ObservableField<String>("1") {
        override fun set(value: String?) {
            if (!value.isNullOrEmpty()) {
                // Compares as BigInteger so a long digit string cannot overflow; with maxCount 99,
                // input "150" is stored as "99".
                super.set(if (value.toBigInteger() > maxCount.get().toBigInteger()) {
                    maxCount.get().toString()
                } else {
                    value
                })
            } else {
                // Null or empty text is stored without clamping, which disables both plus and
                // minus.
                super.set(value)
            }
        }
    }
    val inputEnabled = ObservableBoolean(true)

    val minCount = ObservableInt(1)

    val maxCount = ObservableInt(99)

    val minusEnabled = object : ObservableBoolean(count, minCount) {
        override fun get(): Boolean {
            return !(count.get() == minCount.get()
                .toString() || count.get() == 0.toString() || count.get()
                .isNullOrEmpty())
        }
    }

    val plusEnabled = object : ObservableBoolean(count, maxCount) {
        override fun get(): Boolean {
            return !(count.get() == maxCount.get().toString() || count.get().isNullOrEmpty())
        }
    }

    fun decrease() {
        count.get()?.let {
            val num = it.toInt()
            // Steps down only while above minCount, so decrease never goes below it.
            if (num > minCount.get()) {
                count.set((num - 1).toString())
            }
        }
    }

    fun increase() {
        count.get()?.let {
            val num = it.toInt()
            if (num != maxCount.get()) {
                count.set((num + 1).toString())
            }
        }
    }
}
