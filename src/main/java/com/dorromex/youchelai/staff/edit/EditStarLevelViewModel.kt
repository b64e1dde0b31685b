/*
 * Holds the star level being edited and saves or deletes it through CardRepository. Setting
 * starLevel also copies its name and badges into starLevelName and badges, and those fields feed
 * the form. On save the form values are written back into the same entity. After a save or delete
 * succeeds, the change is posted on a StaffEvent channel and the screen is closed with back().
 */
package com.dorromex.youchelai.staff.edit

import androidx.databinding.ObservableArrayList
import com.dorromex.lib.lifecycle.post
import androidx.databinding.ObservableField
import com.dorromex.youchelai.staff.repository.CardRepository
import com.dorromex.youchelai.common.view.BaseViewModel
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.BadgeEntity
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.event.StaffEvent

class EditStarLevelViewModel : BaseViewModel() {
    /**
     * The override runs only for later set calls. The default entity passed to the constructor
     * does not go through it, so the name starts empty and badges starts empty.
     */
    val starLevel = object : ObservableField<StarLevelEntity>(StarLevelEntity()) {
        override fun set(value: StarLevelEntity) {
            super.set(value)
            starLevelName.set(value.name)
            // The list is cleared before adding, so setting a new level replaces its badges
            // instead of adding to them.
            badges.clear()
            badges.addAll(value.badge)
        }
    }

    val starLevelName = ObservableField("")

    val badges = ObservableArrayList<BadgeEntity>()

    fun deleteStarLevel() {
        starLevel.get()?.let { level ->
            CardRepository.deleteStarLevel(level.id)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess {
                    StaffEvent.starLevelDeletedEvent.post(level.id)
                    back()
                }
                .onFailed { _, message -> showMessage(message) }
                .execute()
                ?.let { addDisposable(it) }
        }
    }

    /**
     * The checks run in order: an empty name shows a toast and stops, then an empty badge list
     * shows a message and stops. Only then is the request sent.
     */
    fun saveStarLevel() {
        if (starLevelName.get().isNullOrEmpty()) {
            this.showToast(R.string.staff_star_level_name_hint)
            return
        }

        if (badges.isEmpty()) {
            showMessage("至少添加一个徽章")
            return
        }

        starLevel.get()?.apply {
            // The edits are written into the entity held in starLevel, so the posted event carries
            // that same object with the new name and badges.
            name = starLevelName.get().toString()
            badge = badges
            CardRepository.saveStarLevel(this)
                .onStart { showLoading() }
                .onFinish { dismissLoading() }
                .onSuccess {
                    StaffEvent.starLevelChangedEvent.post(this)
                    back()
                }
                .onFailed { _, message -> showMessage(message) }
                .execute()
                ?.let { addDisposable(it) }
        }
    }
}
