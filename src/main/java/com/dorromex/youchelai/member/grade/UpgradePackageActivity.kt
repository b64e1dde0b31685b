/*
 * Edits a grade's upgrade package as two toggles plus a coupon list. initParams loads the existing
 * packages into the view model. initViews builds both lists, and restorePackages turns the
 * packages back into toggle state, the score field and viewModel.coupons. The coupon chooser and
 * the score-rule screen answer through MemberEvent observers. submitPackages checks the toggles,
 * rebuilds the package list and posts it. Whenever the code changes viewModel.coupons, it then
 * only notifies couponAdapter, the adapter that was handed that list.
 */
package com.dorromex.youchelai.member.grade

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.textOf
import com.dorromex.lib.lifecycle.observe
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.lib.route.navigate
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingActivity
import com.dorromex.youchelai.member.R
import com.dorromex.youchelai.member.entity.PackageCouponEntity
import com.dorromex.youchelai.member.entity.UpgradePackageEntity
import com.dorromex.youchelai.member.event.MemberEvent
import com.dorromex.youchelai.member.route.MemberRouter
import com.dorromex.youchelai.member.databinding.MemberActivityUpgradePackageBinding

/**
 * 升级礼包：升到这一级时送的积分（type 1，value 为积分）与优惠券（type 2，每张带张数）。
 * Opened by the grade editor with the packages set so far ("param_upgrade_package") and whether the
 * points rule is set ("rule_has_been_set": without it no points can be given); confirm hands the
 * packages back through [MemberEvent.upgradePackageEvent].
 */
class UpgradePackageActivity : BaseDataBindingActivity<UpgradePackageViewModel, MemberActivityUpgradePackageBinding>() {

    private val typeAdapter = UpgradeTypeAdapter()

    private val couponAdapter = CouponAdapter()

    /**
     * Starts from the caller's extra, and can only turn true later, through scoreRuleSetEvent.
     */
    private var ruleHasBeenSet = false

    override fun getLayoutId(): Int = R.layout.member_activity_upgrade_package

    override fun shouldSlideOutOnFinish(): Boolean = true

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        with(ArgumentReader(this)) {
            // The packages are added rather than assigned, so a missing extra leaves an empty
            // list.
            viewModel.packages.addAll(getArrayList<UpgradePackageEntity>("param_upgrade_package") ?: arrayListOf())
            ruleHasBeenSet = getBoolean("rule_has_been_set")
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.titleLayout.setTitleText(R.string.member_upgrade_package)
        binding.rvType.run {
            layoutManager = GridLayoutManager(this@UpgradePackageActivity, 3)
            adapter = typeAdapter
            addItemOffsets(item = { it.right = Dimens.horizontalItemSpacing() })
        }
        // Positions are fixed: 0 gives points, 1 gives coupons.
        typeAdapter.loadSendTypes()
        binding.rvCoupon.run {
            layoutManager = LinearLayoutManager(this@UpgradePackageActivity)
            adapter = couponAdapter
        }
        couponAdapter.setNewData(viewModel.coupons)
        restorePackages()
    }

    /** 已设的礼包：积分填回，优惠券列出 */
    @SuppressLint("NotifyDataSetChanged")
    private fun restorePackages() {
        // Only the first points package is used; its value refills the score field and turns the
        // points toggle on.
        viewModel.packages.firstOrNull { it.type == 1 }?.let {
            typeAdapter.data[0].isSelected = true
            viewModel.visible.set(true)
            binding.etScore.setText(it.value.toString())
        }
        // Every coupon package contributes its coupon, so two packages give two rows.
        val coupons = viewModel.packages.filter { it.type == 2 }.map { it.coupon }
        if (coupons.isNotEmpty()) {
            typeAdapter.data[1].isSelected = true
            viewModel.expanded.set(true)
            viewModel.coupons.addAll(coupons)
            couponAdapter.notifyDataSetChanged()
        }
        // Toggle state is set on the data directly, so the whole type list is refreshed once at
        // the end.
        typeAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListeners() {
        super.initListeners()
        typeAdapter.setOnItemClickBound { item, position ->
            // Points can be given only once the points rule is set.
            if (position == 0 && !item.isSelected && !ruleHasBeenSet) {
                showNoRuleDialog()
                return@setOnItemClickBound
            }
            item.isSelected = !item.isSelected
            // viewModel.visible follows the points toggle, and viewModel.expanded follows the
            // coupon toggle.
            if (position == 0) viewModel.visible.set(item.isSelected) else viewModel.expanded.set(item.isSelected)
            typeAdapter.notifyItemChanged(position)
        }
        binding.flChooseCoupon.onClick {
            // The chooser gets a copy of the current coupons, not the list itself.
            RouteNavigation("/member/chooseCoupon")
                .putParcelableArrayList("param_coupon_list", ArrayList(viewModel.coupons))
                .navigate(this)
        }
        couponAdapter.setOnItemChildClick { view, _, position ->
            if (view.id == R.id.ivCancel) {
                couponAdapter.remove(position)
            }
        }
        binding.btnConfirm.onClick {
            submitPackages()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The coupon chooser answers with the coupons whose count is above zero.
        observe(MemberEvent.couponChosenEvent()) { chosen ->
            viewModel.coupons.clear()
            // The chosen list replaces the old one as a whole, so coupons dropped in the chooser
            // disappear here too.
            chosen.mapTo(viewModel.coupons) {
                PackageCouponEntity(it.id, it.name, it.num, it.type, it.validEndTime, it.discount)
            }
            couponAdapter.notifyDataSetChanged()
        }
        // A rule saved meanwhile allows points.
        observe(MemberEvent.scoreRuleSetEvent) {
            ruleHasBeenSet = true
        }
    }

    private fun submitPackages() {
        // Positions 0 and 1 are the points and coupon toggles filled in by loadSendTypes.
        val giveScore = typeAdapter.data[0].isSelected
        val giveCoupons = typeAdapter.data[1].isSelected
        // Empty or non-numeric text counts as 0 and so fails the points check.
        val score = binding.etScore.textOf().toIntOrNull() ?: 0
        // A toggle that is off skips its check, and its score text or coupons are left out of the
        // result.
        if (giveScore && score <= 0) {
            showToast(R.string.member_upgrade_package_score_hint)
            return
        }
        if (giveCoupons && viewModel.coupons.isEmpty()) {
            showToast(R.string.member_upgrade_package_coupon_hint)
            return
        }
        // Points come first, then one package per coupon: score 50 with coupons A and B gives
        // [type 1 value 50, type 2 A, type 2 B]. With both toggles off, the list is empty and is
        // still posted.
        viewModel.selectedPackages = arrayListOf<UpgradePackageEntity>().apply {
            if (giveScore) add(UpgradePackageEntity(type = 1, value = score))
            if (giveCoupons) viewModel.coupons.forEach { add(UpgradePackageEntity(type = 2, coupon = it)) }
        }
        MemberEvent.upgradePackageEvent.post(viewModel.selectedPackages)
        finish()
    }

    /**
     * The positive button opens the score-rule screen while this screen stays open; the new rule
     * arrives later through scoreRuleSetEvent.
     */
    private fun showNoRuleDialog() {
        PromptDialog.Builder(this)
            .setTitleRes(R.string.common_prompt)
            .setMessageRes(R.string.member_no_rule_setting_no_score_hint, Gravity.START)
            .setPositiveButtonRes(R.string.member_to_setting) {
                MemberRouter.memberPoints().navigate(this@UpgradePackageActivity)
            }
            .setNegativeButtonRes(R.string.common_cancel)
            .show()
    }
}
