/*
 * Screen for creating or editing a star level and its badges, reading the level from the
 * "star_level" argument into EditStarLevelViewModel. The activity sets the title from the level
 * id, shows the view model's badge list in a four-column grid, and sends save and delete taps to
 * the view model. Delete asks for confirmation first. Badges picked through the catalog route come
 * back in onActivityResult and are added to the same list the adapter was given.
 */
package com.dorromex.youchelai.staff.edit

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.BadgeEntity
import com.dorromex.youchelai.staff.entity.StarLevelEntity
import com.dorromex.youchelai.staff.list.BadgeAdapter

import com.dorromex.youchelai.staff.databinding.StaffActivityEditStarLevelBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.route.CatalogRouter
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.navigateForResult
class EditStarLevelActivity : BaseDataBindingActivity<EditStarLevelViewModel, StaffActivityEditStarLevelBinding>() {
    override fun getBackgroundColor(): Int =
        ResourcesUtil.getColor(R.color.common_gray_F2)

    private val badgeAdapter = BadgeAdapter(1)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The title and badges come from whatever starLevel holds when this runs, so they reflect
        // the argument only if initParams has already set it. An id of 0 gets the new-add title,
        // and any other id gets the edit title.
        viewModel.starLevel.get()?.let {
            mBinding.topBar.setTitleText(
                if (it.id == 0) {
                    R.string.common_new_add
                } else {
                    R.string.common_edit
                }
            )
        }

        mBinding.rvBadge.layoutManager = GridLayoutManager(this, 4)

        mBinding.rvBadge.addItemOffsets(item = { rect ->
            rect.right = Dimens.badgeRightSpacing
            rect.top = Dimens.badgeTopSpacing
        })

        mBinding.rvBadge.adapter = badgeAdapter

        // The adapter gets the view model's own list, not a copy, so later additions in
        // onActivityResult change this same list.
        badgeAdapter.setNewData(viewModel.badges)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)

        val params = ArgumentReader(this)
        // Going through set runs the view model's override, which also fills starLevelName and
        // badges from the entity.
        viewModel.starLevel.set(params.get<StarLevelEntity>("star_level"))
    }

    override fun getLayoutId() = R.layout.staff_activity_edit_star_level

    override fun initData() {
        super.initData()

        mBinding.ibAddBadge.onClick{
            // Passes the current badges to the picker. The request code 10001 must match the
            // branch in onActivityResult.
            CatalogRouter.selectBadgeRoute(viewModel.badges).navigateForResult(this, 10001)
        }

        mBinding.btnDelete.onClick{
            showDeleteConfirm()
        }

        mBinding.btnSave.onClick{
            viewModel.saveStarLevel()
        }
    }

    private fun showDeleteConfirm() {
        // The dialog can't be dismissed by back or an outside touch, so only the two buttons close
        // it. Only the confirm button deletes.
        PromptDialog.Builder(this)
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setTitleRes(R.string.common_prompt)
            .setMessage("")
            .setPositiveButtonRes(R.string.common_confirm) {
                viewModel.deleteStarLevel()
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick leaves the badges unchanged.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            10001 -> {
                // A result with no "badges" extra is ignored. Picked badges are added after the
                // existing ones, and nothing here removes duplicates.
                val list = data?.getParcelableArrayListExtra<BadgeEntity>("badges") ?: return
                viewModel.badges.addAll(list)
            }
            else -> {}
        }

    }
}
