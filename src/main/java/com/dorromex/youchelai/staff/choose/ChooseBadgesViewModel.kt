/*
 * Loads the badge list, drops any badge that a star level already uses or that the caller has
 * already selected, and posts the rest to badgesLiveData. The two requests run in sequence: star
 * levels are fetched only after a non-empty badge list arrives. Both requests add their disposable
 * to the base view model and report failures through postResult.
 */
package com.dorromex.youchelai.staff.choose

import androidx.lifecycle.MutableLiveData
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.entity.BadgeEntity

import com.dorromex.lib.lifecycle.post
class ChooseBadgesViewModel : BaseViewModel() {

    val badgesLiveData = MutableLiveData<ArrayList<BadgeEntity>>()

    var selectedBadges = arrayListOf<BadgeEntity>()

    fun loadBadges() {
        CardRepository
            .fetchBadgeList()
            .onStart {
                showLoading()
            }
            .onSuccess {
                // An empty list skips the star-level request and posts nothing; refresh() is
                // called instead.
                if (it.isEmpty()) {
                    refresh()
                    return@onSuccess
                }
                markSelectedBadges(it)
            }
            .onFailed { code, message ->
                postResult(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

    /**
     * 移除已被星级使用或已选中的服务标签
     */
    private fun markSelectedBadges(badges: ArrayList<BadgeEntity>) {
        CardRepository.getStarLevels()
            .onSuccess {
                navigate()
                //如果升级奖励没有，并且已选中的服务标签也没有，则不过滤
                if (it.isEmpty() && selectedBadges.isEmpty()) {
                    badgesLiveData.post(badges)
                    return@onSuccess
                }
                //将已经升级奖励的服务标签从badges中移除
                val upgradeBadges = arrayListOf<BadgeEntity>()
                it.forEach { starLevel ->
                    upgradeBadges.addAll(starLevel.badge)
                }
                // Matching is by id and changes the passed list in place. Example: badges 1 to 5,
                // star levels using 2, and selectedBadges holding 4 leave 1, 3 and 5 to post.
                badges.removeAll { badge ->
                    upgradeBadges.any { upgradeBadge ->
                        upgradeBadge.id == badge.id
                    }
                }
                //将已选中的服务标签从badges中移除
                badges.removeAll { badge ->
                    selectedBadges.any { selectedBadge -> selectedBadge.id == badge.id }
                }

                badgesLiveData.post(badges)
            }
            .onFailed { code, message ->
                postResult(code, message)
            }
            .execute()
            ?.let { addDisposable(it) }
    }

}
