package com.dorromex.youchelai.member.grade

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.youchelai.member.entity.EquityServiceEntity
import com.dorromex.youchelai.member.databinding.MemberIncludePlusMinusNumBinding as NumOperatingBinding

class NumChangeWatcher(
    private val binding: NumOperatingBinding,
    private val entity: EquityServiceEntity,
    private val numOperatingViewModel: NumOperatingViewModel
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //什么也不处理
    }

    override fun afterTextChanged(s: Editable?) {
        // Any text starting with a 0, such as "05", is cleared. Clearing fires this method again with
        // empty text, which sets num to 0.
        if (s != null && s.startsWith("0")) {
            s.clear()
            return
        }

        val text = binding.etInputNum.text
        if (text != null && text.isNotEmpty()) {
            // num is taken from the view model's count, not from s, and falls back to "0" when
            // count is null.
            entity.num = (numOperatingViewModel.count.get() ?: "0").toInt()
        } else {
            entity.num = "0".toInt()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //什么也不处理
    }
}
