/*
 * Copies the number typed into a score field into a GetScoreEntity's getScore as an Int, and
 * clears the field when the number is zero. Only afterTextChanged does any work.
 */
package com.dorromex.youchelai.member.setting

import android.text.Editable
import android.text.TextWatcher
import com.dorromex.youchelai.member.entity.ScoreRuleEntity

class GetScoreWatcher(private val entity: ScoreRuleEntity.CommentGetEntity.GetScoreEntity) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        val content = editable?.toString()
        if (content.isNullOrEmpty()) {
            return
        }
        // Clearing runs afterTextChanged again with empty text, which returns at the check above,
        // while this call still stores 0 from the captured string.
        if (content.toInt() == 0) {
            editable?.clear()
        }

        entity.getScore = content.toInt()
    }
}
