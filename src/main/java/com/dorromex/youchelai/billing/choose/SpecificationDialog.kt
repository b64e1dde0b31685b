/*
 * A bottom-sheet dialog for picking a specification and a technician for the first entry of a
 * billing service's selectedList, plus any recommended services, then passing them back through a
 * listener. initParams reads the two parcelable arguments, initViews sets visibility, preselects a
 * spec and a technician and fills in prices, and initData wires the click handlers. Selection
 * lives in the isSelected flags of the adapters' data. The add-to-cart handler reads these flags
 * back and writes selectedSpec and selectedTechnician onto that first entry. Prices start as
 * ranges from priceEntity, and updateSelectedPrice replaces them with single values once a
 * technician is chosen.
 */
package com.dorromex.youchelai.billing.choose

import android.graphics.Paint
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.billing.R
import com.dorromex.youchelai.billing.entity.BillingServiceEntity
import com.dorromex.youchelai.billing.entity.ConstructionTechnicianEntity
import com.dorromex.youchelai.billing.entity.SpecificationsEntity
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.view.BaseViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.dorromex.youchelai.billing.databinding.DialogSpecificationBinding as BillingDialogSpecificationBinding
import com.dorromex.youchelai.billing.entity.isMember
import com.dorromex.youchelai.billing.entity.isSelected
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.util.PriceFormatter

class SpecificationDialog : DataBindingBottomDialog<BaseViewModel, BillingDialogSpecificationBinding>() {

    companion object

    /**
     * Stays null until setOnConfirmListener is called; if it is never set, add-to-cart still
     * writes the selections back and dismisses, but nobody receives the result.
     */
    private var confirmListener: ((data: ArrayList<BillingServiceEntity>) -> Unit)? = null
    /**
     * These empty defaults are replaced in initParams, and every later method reads the replaced
     * values.
     */
    private var billingService = BillingServiceEntity()
    private var vehicleInfo = TopVehicleInfoEntity()
    /**
     * The three adapters live as long as the dialog, and their data lists are the only record of
     * what the user has selected.
     */
    private val specAdapter = SpecificationAdapter()
    private val technicianAdapter = ChooseTechnicianAdapter()
    private val recommendAdapter = RecommendServiceAdapter()

    override fun getLayoutId() = R.layout.billing_dialog_specification

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        val reader = ArgumentReader(this)
        // The !! throws if either argument is missing, so callers must always supply both keys.
        billingService = reader.getParcelable<BillingServiceEntity>("billing_service")!!
        vehicleInfo = reader.getParcelable<TopVehicleInfoEntity>("vehicle_info")!!
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        billingService.selectedList.firstOrNull()?.let { item ->
            // 标题
            binding.tvTitle.text = if (item.itemId == 0) {
                billingService.c3Name
            } else {
                item.name
            }
            // 会员价格
            val showMemberPrice = vehicleInfo.isMember && item.hasMemberPrice()
            binding.layoutPrice.memberLLayout.root.isVisible = showMemberPrice
            binding.layoutPrice.memberSLayout.root.isGone = showMemberPrice

            // 规格列表和标题：如果规格有数据，才显示
            val hasSpec = !item.spec.isNullOrEmpty()
            binding.rvSpecifications.isVisible = hasSpec
            binding.tvChooseSpecifications.isVisible = hasSpec

            // 是否显示技师选择
            binding.tvChooseTechnicians.isVisible = item.hasTechnicians
            binding.rvTechnicians.isVisible = item.hasTechnicians

            // Without specs, the recommend block would sit directly under the technician area, so
            // it gets a normal top margin instead of 0.
            binding.llRecommend.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // 如果规格隐藏，顶部边距为普通边距，否则为0
                topMargin = if (hasSpec) 0 else Dimens.spaceNormal
            }

            if (hasSpec) {
                // All flags are cleared first so exactly one spec ends up selected: with
                // timestamps 5, 7 and 9 and a selectedSpec timestamp of 7, index 1 is flagged,
                // while a timestamp of 8 matches nothing and the first spec is flagged instead.
                item.spec?.forEach { it.isSelected = false }
                val index = item.spec!!.indexOfFirst { spec -> spec.timestamp == item.selectedSpec.timestamp }
                if (index != -1) {
                    item.spec!![index].isSelected = true
                } else {
                    item.spec!!.firstOrNull()?.isSelected = true
                }
                setupSpecList(item.spec!!)
            }

            // 设置技师展示
            if (item.hasTechnicians) {
                // 如果有选中的技师，设置为选中状态
                val selectedTechIndex = item.constructionTechnicians.indexOfFirst { it.technicianId == item.selectedTechnician.technicianId }
                if (selectedTechIndex != -1) {
                    item.constructionTechnicians[selectedTechIndex].isSelected = true
                }
                setupTechnicianList(item.constructionTechnicians)
            }

            // 初始化价格显示
            updatePriceDisplay()
            if (technicianAdapter.data.any { it.isSelected }) {
                updateSelectedPrice()
            }
        }

        // Both a non-empty list and isShowRecommend are required; the list is still set up below
        // even when hidden, and the data may be null.
        val showRecommend = !billingService.recommend.isNullOrEmpty() && billingService.isShowRecommend
        binding.llRecommend.isVisible = showRecommend
        binding.rvRecommend.isVisible = showRecommend

        // 设置推荐项目列表
        setupRecommendList(billingService.recommend)
    }

    override fun getDialogHeight() = -1

    override fun initData() {
        super.initData()
        binding.closeIV.setOnClickListener {
            dismissSafely()
        }
        // 占位元素
        binding.placeholderFL.setOnClickListener { }
        technicianAdapter.setOnItemClickUnbound { item, index ->
            // 如果已经是选中状态，直接返回
            if (item.isSelected) {
                return@setOnItemClickUnbound
            }

            // 获取当前选中的技师并取消选中
            val selectedIndex = technicianAdapter.data.indexOfFirst { it.isSelected }
            if (selectedIndex != -1) {
                technicianAdapter.data[selectedIndex].isSelected = false
                technicianAdapter.notifyItemChanged(selectedIndex, 1)
            }
            
            // 选中当前点击的技师
            item.isSelected = true
            technicianAdapter.notifyItemChanged(index, 1)
            
            // 更新下方价格显示：根据选中技师的价格数据
            updateSelectedPrice()
        }
        // 添加到购物车
        binding.btnAddToCart.onClick {
            // The check applies only when technicians were loaded; for an item without technicians
            // the adapter is never given data, so this passes.
            if (technicianAdapter.data.isNotEmpty() && technicianAdapter.data.none { it.isSelected }) {
                showToast("请选择技师")
                return@onClick
            }
            val result = arrayListOf<BillingServiceEntity>()
            
            // The selections are written straight into billingService, mutating the entity the
            // caller passed in, and only when something is flagged.
            val selectedSpec = specAdapter.data.firstOrNull { spec -> spec.isSelected }
            if (selectedSpec != null) {
                billingService.selectedList.firstOrNull()?.selectedSpec = selectedSpec
            }
            
            // 获取当前选中的技师
            val selectedTechnician = technicianAdapter.data.firstOrNull { technician -> technician.isSelected }
            if (selectedTechnician != null) {
                billingService.selectedList.firstOrNull()?.selectedTechnician = selectedTechnician
            }
            
            // The edited service always comes first in the result, followed by any recommended
            // services the user ticked, in adapter order.
            result.add(billingService)
            // 加入推荐项目里面选中的项目
            result.addAll(recommendAdapter.data.filter { it.isSelected }) 
            confirmListener?.invoke(result)
            dismissSafely()
        }
    }

    fun setOnConfirmListener(listener: (data: ArrayList<BillingServiceEntity>) -> Unit) {
        confirmListener = listener
    }

    private fun updatePriceDisplay() {
        billingService.selectedList.firstOrNull()?.let { item ->
            val memberPrice = StringBuilder().apply {
                // A range is built as min-max, e.g. a min of 80 and a max of 120 gives both
                // formatted values joined by a dash, while an equal min and max gives one value;
                // without a range the item's memberPrice is used.
                if (item.priceEntity.memberPrice.hasPrice) {
                    append(PriceFormatter.format(item.priceEntity.memberPrice.min))
                    if (item.priceEntity.memberPrice.max != item.priceEntity.memberPrice.min) {
                        val max = PriceFormatter.format(item.priceEntity.memberPrice.max)
                        append("-${max}")
                    }
                } else {
                    append(PriceFormatter.format(item.memberPrice))
                }
            }.toString()
            
            val discountPrice = StringBuilder().apply {
                // Same range rule as the member price, falling back to retailPrice when there is
                // no discount range.
                if (item.priceEntity.discountPrice.hasPrice) {
                    append(PriceFormatter.format(item.priceEntity.discountPrice.min))
                    if (item.priceEntity.discountPrice.max != item.priceEntity.discountPrice.min) {
                        val max = PriceFormatter.format(item.priceEntity.discountPrice.max)
                        append("-${max}")
                    }
                } else {
                    append(PriceFormatter.format(item.retailPrice))
                }
            }.toString()
            
            // 更新会员价格显示
            binding.layoutPrice.memberLLayout.tvPrice.text = memberPrice
            // The strike-through flag is OR-ed in, so repeated calls leave the other paint flags
            // untouched.
            binding.layoutPrice.memberLLayout.tvOriginalPrice.paintFlags = binding.layoutPrice.memberLLayout.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.layoutPrice.memberLLayout.tvOriginalPrice.text = discountPrice
            
            // 更新普通价格显示
            binding.layoutPrice.memberSLayout.flMemberPrice.isVisible = item.priceEntity.memberPrice.hasPrice
            binding.layoutPrice.memberSLayout.tvMemberPrice.text = memberPrice
            binding.layoutPrice.memberSLayout.tvNormalPrice.text = discountPrice
        }
    }
    
    /**
     * 根据选中技师或固定值更新价格显示
     */
    private fun updateSelectedPrice() {
        billingService.selectedList.firstOrNull()?.let { item ->
            // 获取当前选中的技师
            val selectedTechnician = technicianAdapter.data.firstOrNull { it.isSelected }
            
            // 根据是否有技师决定价格数据源
            val memberPriceData = if (item.hasTechnicians) {
                selectedTechnician?.memberPrice ?: item.memberPrice
            } else {
                item.memberPrice
            }
            
            val discountPriceData = if (item.hasTechnicians) {
                selectedTechnician?.discountPrice ?: item.retailPrice
            } else {
                item.retailPrice
            }

            // 更新会员价格显示
            binding.layoutPrice.memberLLayout.tvPrice.text = PriceFormatter.format(memberPriceData)
            binding.layoutPrice.memberLLayout.tvOriginalPrice.paintFlags = binding.layoutPrice.memberLLayout.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.layoutPrice.memberLLayout.tvOriginalPrice.text = PriceFormatter.format(discountPriceData)
            
            // 更新普通价格显示
            binding.layoutPrice.memberSLayout.flMemberPrice.isVisible = item.hasMemberPrice()
            binding.layoutPrice.memberSLayout.tvMemberPrice.text = PriceFormatter.format(memberPriceData)
            binding.layoutPrice.memberSLayout.tvNormalPrice.text = PriceFormatter.format(discountPriceData)
        }
    }

    private fun setupRecommendList(data: ArrayList<BillingServiceEntity>?) {
        binding.rvRecommend.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // memberPriceEnabled is set before the adapter is attached and filled, so items are
            // first bound with the right price mode.
            recommendAdapter.memberPriceEnabled = vehicleInfo.isMember
            adapter = recommendAdapter
            // The first card is inset by spaceStart and each later card by spaceNormal, giving a
            // leading margin plus even gaps.
            addItemOffsets(
                firstItem = {
                    it.left = Dimens.spaceStart
                },
                otherItems = {
                    it.left = Dimens.spaceNormal
                }
            )
        }
        recommendAdapter.setNewData(data)
    }

    private fun setupSpecList(data: ArrayList<SpecificationsEntity>) {
        val rv = binding.rvSpecifications

        val item = billingService.selectedList.firstOrNull()
        // specImg equal to 1 selects a three-column grid with grid margins; any other value gives
        // a wrapping flexbox layout with tighter spacing.
        if (item != null && item.specImg == 1) {
            rv.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = Dimens.gridTopMargin
                marginStart = Dimens.spaceStart
                marginEnd = Dimens.gridEndMargin
            }
            rv.layoutManager = GridLayoutManager(requireContext(), 3)
            rv.addItemOffsets(
                item = {
                    it.top = Dimens.gridItemSpace
                    it.right = Dimens.spaceNormal
                }
            )
        } else {
            rv.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = Dimens.spaceSmall
                marginStart = Dimens.spaceStart
                marginEnd = Dimens.spaceSmall
            }
            rv.layoutManager = FlexboxLayoutManager(requireContext())
            rv.addItemOffsets(
                item = {
                    it.top = Dimens.flexItemSpace
                    it.right = Dimens.flexItemSpace
                }
            )
        }
        // bindToRecyclerView attaches the adapter to rv here, unlike the other lists, which assign
        // adapter directly.
        specAdapter.bindToRecyclerView(rv)
        specAdapter.setNewData(data)
    }

    private fun setupTechnicianList(data: ArrayList<ConstructionTechnicianEntity>) {
        binding.rvTechnicians.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = technicianAdapter
            addItemOffsets(
                firstItem = {
                    it.left = Dimens.spaceStart
                },
                otherItems = {
                    it.left = Dimens.spaceNormal
                }
            )
        }
        // The entities passed in are the same objects whose flags were set in initViews, so the
        // preselection shows once the data is bound.
        technicianAdapter.setNewData(data)
    }
}
