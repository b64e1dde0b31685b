/*
 * Edits the points-for-payment amount and a list of review conditions, then returns both through
 * setResult. initParams reads the extras and makes sure the list has at least one row. The adapter
 * shows commentGet.get, and the row callbacks change items in place before refreshing them.
 * ScoreRadioDialog and BottomMoreOperationDialog hand their picks back through callbacks that
 * update amount or a row. confirm validates everything and finishes.
 */
package com.dorromex.youchelai.member.setting

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.util.PriceFormatter
import com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.databinding.MemberActivityRewardScoreBinding
import com.dorromex.youchelai.member.entity.ScoreRuleEntity

/**
 * 奖励积分 (/member/rewardScore): how many points a paid amount earns ("amount": pay this many fen
 * for 1 point, set in [ScoreRadioDialog]) and the review conditions that earn points
 * ("reward_score": each row a word count, a picture count and the points it earns). Opened by
 * the score-rule screen for a result; confirm hands both back under the same extras.
 */
class RewardScoreActivity : BaseDataBindingActivity<BaseViewModel, MemberActivityRewardScoreBinding>() {

    private val adapter = RewardScoreAdapter()

    /**
     * Fen paid per point; 0 means not set yet and blocks confirm.
     */
    private var amount = 0

    private var commentGet = ScoreRuleEntity.CommentGetEntity()

    override fun getLayoutId() = R.layout.member_activity_reward_score

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        amount = reader.getInt("amount")
        // Without the extra, the empty CommentGetEntity above is kept.
        reader.getParcelable<ScoreRuleEntity.CommentGetEntity>("reward_score")?.let { commentGet = it }
        // A rule without conditions starts with one empty row to fill in.
        if (commentGet.get.isEmpty()) {
            commentGet.get.add(ScoreRuleEntity.CommentGetEntity.GetScoreEntity())
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setNewData(commentGet.get)
        showAmount()
    }

    override fun initListeners() {
        super.initListeners()

        binding.titleLayout.setOnRightIconClickListener {
            RewardScoreExplainDialog().showDialog(supportFragmentManager)
        }
        binding.tvAmount.onClick {
            ScoreRadioDialog().apply {
                arguments = Bundle().apply { putInt("amount", amount) }
                setConfirmListener {
                    amount = it
                    showAmount()
                }
            }.showDialog(supportFragmentManager)
        }
        binding.btnAdd.onClick {
            // New rows go at the end of the data, after every existing condition.
            adapter.addData(adapter.data.size, ScoreRuleEntity.CommentGetEntity.GetScoreEntity())
        }
        adapter.setOnItemChildClick { view, item, position ->
            when (view.id) {
                R.id.ibDelete -> adapter.remove(position)
                // Word and picture counts are picked from fixed lists rather than typed.
                R.id.llWordCount -> chooseCount(WORD_COUNTS, "字评价") {
                    item.wordCount = it
                    // The adapter's own positions count header views first, so the header count is
                    // added to the data position.
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                }
                R.id.llImageCount -> chooseCount(IMAGE_COUNTS, "张配图") {
                    item.imageCount = it
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                }
            }
        }
        binding.btnConfirm.onClick {
            confirm()
        }
    }

    private fun showAmount() {
        // Called again after each ScoreRadioDialog pick, so the text follows amount.
        binding.tvAmount.text = if (amount > 0) {
            getString(R.string.member_get_score_explanation, PriceFormatter.format(amount))
        } else {
            getString(R.string.member_reward_score_amount_hint)
        }
    }

    /** Offers [counts] (0 = 不限) and hands the picked one to [onPicked]. */
    private fun chooseCount(counts: List<Int>, unit: String, onPicked: (Int) -> Unit) {
        // Labels are built from counts in order, so pos maps straight back: in WORD_COUNTS, pos 0
        // is 不限 (0) and pos 2 is 20字评价 (20).
        BottomMoreOperationDialog.Builder(this)
            .setItems(counts.map { Pair(if (it == 0) "不限" else "$it$unit", true) }.toCollection(ArrayList()))
            .setListener { _, pos -> onPicked(counts[pos]) }
            .create()
    }

    private fun confirm() {
        if (amount <= 0) {
            showToast(R.string.member_reward_score_amount_hint)
            return
        }
        // Only each row's points are checked; word and picture counts may stay 0, which means 不限.
        // With every row deleted, the check passes and an empty list goes back.
        if (commentGet.get.any { it.getScore <= 0 }) {
            showToast(R.string.member_reward_score_score_hint)
            return
        }
        // The result uses the same extra keys as the route's arguments, so the caller reads it
        // back under the names it wrote.
        setResult(RESULT_OK, Intent().putExtra("reward_score", commentGet).putExtra("amount", amount))
        finish()
    }

    /**
     * These are the options offered by chooseCount; 0 is shown as 不限.
     */
    private companion object {
        val WORD_COUNTS = listOf(0, 10, 20, 50, 100)
        val IMAGE_COUNTS = listOf(0, 1, 2, 3, 6, 9)
    }
}
