/*
 * Lists score cards from MemberSettingViewModel and opens the screens that edit them. loadSetting
 * starts in initListeners. It runs again from the empty and error retry buttons and whenever
 * refreshScoreCardSettingEvent fires, which the basic setting view model posts after a successful
 * save. The overflow menu and both bottom buttons go through handleMenuAction. That method and the
 * card taps open screens only when the MEMBER merchant-setting permission is granted.
 */
package com.dorromex.youchelai.member.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.constant.AppCodeEnum
import com.dorromex.youchelai.common.constant.PermissionCodeEnum
import com.dorromex.youchelai.common.dialog.BottomMoreOperationDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.youchelai.member.R
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.member.databinding.MemberActivityMemberSettingBinding
import com.dorromex.youchelai.member.event.MemberEvent
import com.dorromex.youchelai.member.route.MemberRouter

import com.dorromex.lib.lifecycle.observe
import com.dorromex.youchelai.common.tool.PermissionChecker

class MemberSettingActivity :
    BaseDataBindingActivity<MemberSettingViewModel, MemberActivityMemberSettingBinding>() {
    val scoreCardAdapter = ScoreCardAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@MemberSettingActivity)
            adapter = scoreCardAdapter
        }
        // Each item gets a bottom offset of the shared item spacing.
        binding.recyclerView.addItemOffsets(item = { it.bottom = Dimens.itemSpacing() })
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.loadSetting()
    }

    /**
     * Position 0 opens basic info, 1 adds a grade and 2 opens points. The bottom buttons pass 0
     * and 1 directly, and the menu passes the tapped index.
     */
    fun handleMenuAction(pos: Int) {
        if (!PermissionChecker.hasPermission(
                AppCodeEnum.MEMBER,
                PermissionCodeEnum.MERCHANT_SETTING
            )
        ) {
            // Without the permission the action does nothing, with no message shown.
            return
        }
        when (pos) {
            0 -> {
                MemberRouter.memberBasic().navigateActivity(this)
            }

            1 -> {
                val cards = viewModel.cards.value
                // At most 6 cards can be added. For example, 6 loaded cards shows the full toast,
                // while 5 cards or cards not loaded yet (null) opens the editor.
                if (cards != null && cards.size >= 6) {
                    showToast(R.string.member_add_level_full)
                } else {
                    // A new grade opens editGrade with 1 and no id, while editing an existing card
                    // uses 2 with that card's id.
                    MemberRouter.editGrade(1).navigateActivity(this)
                }
            }

            2 -> {
                MemberRouter.memberPoints().navigateActivity(this)
            }
        }

    }

    override fun getLayoutId() = R.layout.member_activity_member_setting

    override fun initData() {
        super.initData()

        binding.elPrompt.run {
            setOnEmptyLayoutButtonClick { initListeners() }
            setOnErrorLayoutButtonClick { initListeners() }
            // The title's right icon is clickable only while the layout state equals 3; every
            // other state disables it.
            setOnLayoutChangeListener { state ->
                binding.titleLayout.getRightIconButton().isClickable = state == 3
            }
        }

        // The dialog is built from viewModel.menuItems, and each tap is handed to handleMenuAction
        // with the tapped index.
        binding.cvTitle.setOnMoreClick {
            BottomMoreOperationDialog.Builder(this)
                .setItems(viewModel.menuItems)
                .setListener { _, pos ->
                    handleMenuAction(pos)
                }.create()
        }

        binding.clBottomButton.also { bk ->
            bk.btnSetBasicInfo.onClick{
                handleMenuAction(0)
            }
            bk.btnSetMemberLevel.onClick{
                handleMenuAction(1)
            }
        }

        // A card tap opens that card's grade editor; without the permission nothing happens.
        scoreCardAdapter.setOnItemClickBound { item, _ ->
            if (PermissionChecker.hasPermission(
                    AppCodeEnum.MEMBER,
                    PermissionCodeEnum.MERCHANT_SETTING
                )
            ) {
                MemberRouter.editGrade(2, item.id).navigateActivity(this)
            }

        }
    }

    override fun getBackgroundColor(): Int {
        return ResourcesUtil.getColor(R.color.common_gray_F2)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The list reloads when the basic setting screen reports a successful save.
        observe(MemberEvent.refreshScoreCardSettingEvent) {
            initListeners()
        }

        // Each new list replaces all rows in the adapter.
        observe(viewModel.cards) { list ->
            scoreCardAdapter.setNewData(list)
        }
    }
}
