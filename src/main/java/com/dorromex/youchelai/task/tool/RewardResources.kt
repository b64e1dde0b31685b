package com.dorromex.youchelai.task.tool

import android.graphics.drawable.Drawable
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.task.R

/**
 * A task reward kind's icon and name on the reward picker (kinds 1 to 4; 0, no reward, has its
 * own row). The kinds' names are not named anywhere in the tree: they are guessed.
 */
object RewardResources {
    fun getIcon(type: Int): Drawable? = ResourcesUtil.getDrawable(
        when (type) {
            1 -> R.drawable.task_reward_points
            2 -> R.drawable.task_reward_cash
            3 -> R.drawable.task_reward_coupon
            4 -> R.drawable.task_reward_gift
            else -> R.drawable.task_reward_none
        }
    )

    fun getName(type: Int): String = ResourcesUtil.getString2(
        when (type) {
            1 -> R.string.task_reward_points
            2 -> R.string.task_reward_cash
            3 -> R.string.task_reward_coupon
            4 -> R.string.task_reward_gift
            else -> R.string.task_reward_none2
        }
    )
}
