/*
 * Loads the reward rules for comments and the list of comment tabs, and exposes them to the layout
 * as observable fields. loadCommentRule stores the rules in commentConfig. textColor and
 * ruleDescription are built with commentConfig as a dependency, so a new config makes both of them
 * compute again. loadTabs replaces tabText with the tab names, joined with "总评" put first.
 */
package com.dorromex.youchelai.order.setting

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorromex.youchelai.order.api.OrderApi
import com.dorromex.youchelai.common.extension.isTrue
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.member.entity.ScoreRuleEntity
import com.dorromex.youchelai.order.R
import com.dorromex.youchelai.member.provider.IMemberService
import com.dorromex.youchelai.order.entity.TabItem
import com.dorromex.lib.route.ServiceLocator

class CommentSettingViewModel : BaseViewModel() {
    private val commentConfig: ObservableField<ScoreRuleEntity.CommentGetEntity> = ObservableField()

    fun getCommentConfig() = commentConfig

    private val tabText = ObservableField("总评")

    fun getTabText() = tabText


    /**
     * Passing commentConfig to the constructor ties this field to it, so it notifies when the
     * config changes. get returns a colour resource id, not a resolved colour, and a null config
     * falls to the gray branch.
     */
    private val textColor: ObservableInt = object : ObservableInt(commentConfig) {
        override fun get(): Int {
            return if (commentConfig.get()?.state?.isTrue() == true) {
                R.color.common_black_1F
            } else {
                R.color.common_gray_90
            }
        }
    }

    fun getTextColor() = textColor

    /**
     * Gives an empty string while no config is loaded and "未启用" when the state is not true.
     * Otherwise it builds one segment for each entry in the get list.
     */
    private val ruleDescription = object : ObservableField<String>(commentConfig) {
        override fun get(): String {
            if (commentConfig.get() == null) {
                return ""
            }

            return if (commentConfig.get()?.state?.isTrue() != true) {
                "未启用"
            } else {
                buildString {
                    // Prefixes appear only when there are two or more entries. With three entries,
                    // the first gets "最低条件：", the second "第2条件：" and the third "最高条件：". With one
                    // entry, no prefix is written.
                    commentConfig.get()?.get?.forEachIndexed { index, it ->
                        if (commentConfig.get()?.get!!.size > 1) {
                            if (index == 0) {
                                append("最低条件：")
                            } else if (index == commentConfig.get()?.get?.lastIndex) {
                                append("最高条件：")
                            } else {
                                append("第${index + 1}条件：")
                            }
                        }

                        // A non-basic entry with wordCount 20, imageCount 2 and getScore 5 gives
                        // "20字评价+2张配图，奖励5积分". The "+" is written only when both counts are
                        // positive.
                        if (it.isBasic()) {
                            append("评价奖励" + it.getScore + "积分")
                        } else {
                            if (it.wordCount > 0) {
                                append("${it.wordCount}字评价")
                            }

                            if (it.imageCount > 0) {
                                if (it.wordCount > 0) {
                                    append("+")
                                }
                                append("${it.imageCount}张配图")
                            }

                            append("，奖励" + it.getScore + "积分")
                        }

                        // The separator goes between entries only, so the text does not end with
                        // "；\n".
                        if (index != commentConfig.get()?.get?.lastIndex) {
                            append("；\n")
                        }
                    }
                }
            }
        }
    }

    fun getRuleDescription() = ruleDescription

    fun loadTabs() {
        OrderApi.getCommentTabs()
            .onSuccess { list ->
                list.add(0, TabItem("总评"))
                tabText.set(list.joinToString("、") {
                    it.name
                })
            }
            .onFailed { _, message ->
                showMessage(message)
            }
            .execute().let { addDisposable(it) }
    }

    fun loadCommentRule() {
        // If no IMemberService is registered, the chain stops here: no request is sent and no
        // message is shown.
        ServiceLocator.getService(IMemberService::class.java)
            ?.getScoreRules()
            ?.onSuccess {
                navigate()
                commentConfig.set(it.commentGet)
            }
            ?.onFailed { _, message ->
                showMessage(message)
            }
            ?.execute()?.let { addDisposable(it) }
    }
}
