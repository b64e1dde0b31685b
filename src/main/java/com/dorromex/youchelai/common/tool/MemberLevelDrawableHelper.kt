package com.dorromex.youchelai.common.tool

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import com.dorromex.lib.util.DrawableHelper
import com.dorromex.youchelai.common.R
import com.dorromex.youchelai.common.entity.ScoreOrderEntity
import com.dorromex.youchelai.member.constant.MemberColorEnum
import com.dorromex.youchelai.member.constant.MemberEquityEnum
import com.dorromex.youchelai.memberapi.databinding.MemberScoreOrderBinding

/**
 * The colours of a member level (MemberColorEnum; null = a colour the app does not know, shown as
 * silver): the level's label, its member card and the card's border. Only the black level is dark
 * (its texts are yellow); the others are light tints with dark text.
 */
object MemberLevelDrawableHelper {

    /** The strong colour of the level: the card's face and border. */
    @ColorRes
    private fun levelColor(level: MemberColorEnum?): Int = when (level) {
        MemberColorEnum.GOLD -> R.color.common_yellow_E1
        MemberColorEnum.ORANGE -> R.color.common_orange_FA
        MemberColorEnum.BLUE -> R.color.common_blue_38
        MemberColorEnum.GREEN -> R.color.common_green_12
        MemberColorEnum.BLACK -> R.color.common_black_2A
        MemberColorEnum.RED -> R.color.common_red_EE
        else -> R.color.common_gray_C8
    }

    /** The light tint of the level behind dark text (the black level stays dark). */
    @ColorRes
    private fun labelColor(level: MemberColorEnum?): Int = when (level) {
        MemberColorEnum.GOLD -> R.color.common_yellow_E1_1A
        MemberColorEnum.ORANGE -> R.color.common_orange_FA_1F
        MemberColorEnum.BLUE -> R.color.common_blue_44_1A
        MemberColorEnum.GREEN -> R.color.common_green_12_1A
        MemberColorEnum.BLACK -> R.color.common_black_2A
        MemberColorEnum.RED -> R.color.common_red_EE_1A
        else -> R.color.common_gray_E8
    }

    /** The level's label (and the value labels on its card). */
    fun getDrawable(level: MemberColorEnum?): Drawable = DrawableHelper.createRoundDrawable(labelColor(level), R.dimen.dp_14)

    /** The member card's face. */
    fun cardBackground(level: MemberColorEnum?): Drawable = DrawableHelper.createRoundDrawable(levelColor(level), R.dimen.dp_8)

    /** The watermark on the member card's face: a faint tint of the level. */
    fun cardWatermark(level: MemberColorEnum?): Drawable = DrawableHelper.createRoundDrawable(labelColor(level), R.dimen.dp_8)

    /**
     * The round background behind an equity ([equity]) on a member card: the level's tint, the
     * same for every kind of equity.
     */
    @Suppress("UNUSED_PARAMETER")
    fun equityRoundBackground(level: MemberColorEnum?, equity: MemberEquityEnum?): Drawable =
        DrawableHelper.createRoundDrawable(labelColor(level), R.dimen.dp_14)

    /** The colour of the member card's border. */
    @ColorRes
    fun cardStrokeColor(level: MemberColorEnum?): Int = levelColor(level)

    /** The colour behind the score on the member card. */
    @ColorRes
    fun getScoreColor(level: MemberColorEnum?): Int = labelColor(level)

    /** A row of the member's score orders: its order number and flow number. */
    fun bind(binding: MemberScoreOrderBinding, order: ScoreOrderEntity) {
        binding.tvTitle.text = if (order.no.isEmpty()) order.orderSn else "${order.orderSn}  ${order.no}"
    }
}
