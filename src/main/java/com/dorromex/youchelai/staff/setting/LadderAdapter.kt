/*
 * Binds one editable tier row of a ladder setting list. Each row's labels, input filters and
 * visibility depend on the adapter-wide flags openCard, type and target, which are read when rows
 * are bound. As the user types, values are written straight into the row's LadderEntity, so the
 * list items themselves hold the edited state. One TextWatcher per EditText does this and is kept
 * in the view's tag. Each input has a matching pair: a setText branch that turns the stored
 * integer into text and a watcher branch that parses it back, and the two must pick the same
 * scaling. The first row alone carries the standard input and has no delete icon.
 */
package com.dorromex.youchelai.staff.setting

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.getString
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.extension.toPriceInt
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.LadderEntity

import com.dorromex.youchelai.staff.databinding.StaffRecycleItemLadderSettingBinding as LadderSettingItemBinding
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.widget.DecimalInputFilter
class LadderAdapter : BaseDataBindingAdapter<LadderEntity, LadderSettingItemBinding>(R.layout.staff_recycle_item_ladder_setting) {
    /**
     * Read both while binding and inside the watchers at typing time, so changing it also changes
     * how rows that are already bound parse new input.
     */
    var openCard = false
    /**
     * Labels and filters test only for 21, and every other value takes the else branches; the
     * etCount code instead tests for exactly 22 together with openCard.
     */
    var type = 21
    /**
     * Only 2 is tested; any other value, including the default 1, gets the else labels.
     */
    var target = 1
    @SuppressLint("SetTextI18n")
    override fun convert(helper: DataBindingViewHolder<LadderSettingItemBinding>, item: LadderEntity) {
        super.convert(helper, item)
        with(helper.binding) {
            // Rows are numbered from 1, so position 0 shows as tier 1.
            tvTitle.text = "第${helper.layoutPosition + 1}阶梯"
            // Only the first row shows the uncompletion input with its title and unit, so only
            // item 0's standard can be edited here.
            tvUnCompletionUnit.isVisible = helper.layoutPosition == 0
            tvUnCompletionTitle.isVisible = helper.layoutPosition == 0
            etUnCompletion.isVisible = helper.layoutPosition == 0
            tvCountUnit.isVisible = openCard
            // Hidden on row 0, so the first tier cannot be removed from its own row.
            ivDelete.isVisible = helper.layoutPosition != 0
            // Type 21 and every openCard case accept whole numbers only; a type other than 21
            // without openCard accepts two decimals, e.g. 12.50.
            if (type == 21) {
                etCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 0))
                etUnCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 0))
            } else {
                if (openCard) {
                    etCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 0))
                    etUnCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 0))
                } else {
                    etCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 2))
                    etUnCompletion.filters = arrayOf(DecimalInputFilter(decimalDigits = 2))
                }
            }
            // Each label is an if expression chosen from openCard first, then from type or target,
            // so every combination assigns some string.
            tvCount.text = if (openCard) {
                if (type == 21) {
                    getString(R.string.staff_card_num)
                } else {
                    getString(R.string.staff_open_card_money)
                }
            } else {
                if (target == 2) {
                    getString(R.string.staff_construction_item_num)
                } else {
                    getString(R.string.staff_construction_order_num)
                }
            }
            tvCompletionContent.text = if (openCard) {
                getString(R.string.staff_open_item)
            } else {
                if (target == 2) {
                    if (type == 21) {
                        getString(R.string.staff_open_order_money)
                    } else {
                        getString(R.string.staff_open_order_yuan)
                    }
                } else {
                    if (type == 21) {
                        getString(R.string.staff_unified_item)
                    } else {
                        getString(R.string.staff_unified_yuan)
                    }
                }
            }
            // The unit depends on type alone, and its view is visible only while openCard is on.
            tvCountUnit.text = if (type == 21) {
                getString(R.string.staff_unified_zhang)
            } else getString(R.string.common_recharge_yuan)
            // Makes the same choice as tvCompletionContent above, so both inputs show the same
            // unit text.
            tvUnCompletionUnit.text = if (openCard) {
                getString(R.string.staff_open_item)
            } else {
                if (target == 2) {
                    if (type == 21) {
                        getString(R.string.staff_open_order_money)
                    } else {
                        getString(R.string.staff_open_order_yuan)
                    }
                } else {
                    if (type == 21) {
                        getString(R.string.staff_unified_item)
                    } else {
                        getString(R.string.staff_unified_yuan)
                    }
                }
            }
            tvCompletionTitle.text = if (openCard) {
                if (type == 21) {
                    getString(R.string.staff_catalog_open_card_money)
                } else getString(R.string.staff_catalog_open_card_num)
            } else {
                if (type == 21) {
                    getString(R.string.staff_ladder_completion)
                } else getString(R.string.staff_ladder_completion_money)
            }
            tvUnCompletionTitle.text = if (openCard) {
                if (type == 21) {
                    getString(R.string.staff_catalog_um_open_card_num)
                } else getString(R.string.staff_catalog_un_open_card_money)
            } else {
                if (type == 21) {
                    getString(R.string.staff_ladder_un_completion)
                } else getString(R.string.staff_ladder_un_completion_money)
            }
            // Views are recycled, so the watcher attached when this view was bound to an earlier
            // item is removed first. Otherwise the setText below would fire it and write this
            // item's text into that earlier item, and watchers would pile up.
            if (etCount.tag != null && etCount.tag is TextWatcher) {
                etCount.removeTextChangedListener(etCount.tag as TextWatcher)
            }
            // min is shown price-formatted only for openCard with type 22, and a value not above
            // zero shows as empty text.
            etCount.setText("${if (openCard && type == 22) {
                if (item.min > 0) {
                    PriceFormatter.format(item.min)
                } else {
                    ""
                }
            } else {
                if (item.min > 0) {
                    item.min
                } else {
                    ""
                }
            }}")
            etCount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Mirrors the setText branch above: the parsed value is stored undivided only
                    // for openCard with type 22, and is divided by 100 in every other case.
                    if (openCard && type == 22) {
                        item.min = s.toString().toPriceInt()
                    } else {
                        item.min = s.toString().toPriceInt() / 100
                    }
                }
            }.apply {
                // The tag keeps this watcher so the next bind can find and remove it.
                etCount.tag = this
            })
            if (etCompletion.tag != null && etCompletion.tag is TextWatcher) {
                etCompletion.removeTextChangedListener(etCompletion.tag as TextWatcher)
            }
            // A num of 0 shows as empty; it is price-formatted only when openCard is off and type
            // is not 21.
            etCompletion.setText(
                "${if (item.num == 0) {
                    ""
                } else {
                    if (openCard) {
                        item.num
                    } else {
                        if (type == 21) {
                            item.num
                        } else {
                            PriceFormatter.format(item.num)
                        }
                    }
                }}"
            )
            etCompletion.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Cleared text stores 0, which the setText above shows as empty text again on
                    // the next bind.
                    if (null == s || s.toString().isEmpty()) {
                        item.num = 0
                        return
                    }
                    // Uses the same three-way choice as the text above: divided by 100 for
                    // openCard or type 21, stored as parsed otherwise.
                    item.num = if (openCard) {
                        s.toString().toPriceInt() / 100
                    } else {
                        if (type == 21) {
                            s.toString().toPriceInt() / 100
                        } else {
                            s.toString().toPriceInt()
                        }
                    }
                }
            }.apply {
                etCompletion.tag = this
            })
            if (etUnCompletion.tag != null && etUnCompletion.tag is TextWatcher) {
                etUnCompletion.removeTextChangedListener(etUnCompletion.tag as TextWatcher)
            }
            // standard is formatted as a price only for type 22 without openCard, matching the one
            // watcher branch below that keeps parseAmount unscaled.
            etUnCompletion.setText(
                "${if (item.standard == 0) "" else {
                    if (openCard && type == 22) {
                        item.standard
                    } else {
                        if (type == 21) {
                            item.standard
                        } else {
                            PriceFormatter.format(item.standard)
                        }
                    }
                }}"
            )
            etUnCompletion.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Cleared text stores 0; otherwise only the non-openCard case with a type
                    // other than 21 keeps the parsed value undivided.
                    if (null == s || s.toString().isEmpty()) {
                        item.standard = 0
                        return
                    }
                    item.standard = if (openCard) {
                        s.toString().toPriceInt() / 100
                    } else {
                        if (type == 21) {
                            s.toString().toPriceInt() / 100
                        } else {
                            s.toString().toPriceInt()
                        }
                    }
                }
            }.apply {
                etUnCompletion.tag = this
            })
            ivDelete.onClick{
                // layoutPosition is read when the icon is clicked, not when the row was bound, so
                // the row's current position is removed even after earlier rows were deleted.
                remove(helper.layoutPosition)
            }
        }
    }
}
