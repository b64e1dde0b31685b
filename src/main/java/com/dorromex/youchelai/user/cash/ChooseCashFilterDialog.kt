/*
 * A drawer-style dialog that filters cash-flow records by shop, trade type, withdrawal status and
 * withdrawal type. initParams copies the incoming selection from the arguments into the view
 * model. initViews builds the four lists and marks each option selected when its type id is among
 * the saved ids. initData wires the add-shop, reset and confirm buttons; confirm gathers the
 * ticked ids back into the view model, hands them with the shop list to the listener, and closes
 * the drawer. The drawer listener then dismisses the dialog once the drawer has fully slid shut.
 */
package com.dorromex.youchelai.user.cash

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.user.R
import com.dorromex.youchelai.user.constant.SettlementTypeEnum
import com.google.android.flexbox.FlexboxLayoutManager

import com.dorromex.lib.util.ResourcesUtil
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.user.databinding.ChooseCashFilterDialogBinding as UserDialogChooseCashFilterBinding
import com.dorromex.youchelai.common.tool.RouterProvider
import com.dorromex.lib.route.ArgumentReader
@Suppress("UNCHECKED_CAST")
class ChooseCashFilterDialog : BaseDataBindingDialog<CashFilterViewModel, UserDialogChooseCashFilterBinding>() {
    /**
     * Receives the shop list, then the cash-flow type ids, withdrawal status ids and withdrawal
     * type ids, in that order; while it is null, confirm only closes the drawer.
     */
    private var confirmListener: ((ArrayList<ShopBasicEntity>, ArrayList<Int>, ArrayList<Int>, ArrayList<Int>) -> Unit)? =
        null

    private val shopAdapter = AddShopAdapter()
    /**
     * The three option groups share one adapter class but each has its own instance, so each group
     * keeps its own item list and selection flags.
     */
    private val tradeTypeAdapter = CashFlowOrderTypeAdapter()
    private val statusAdapter = CashFlowOrderTypeAdapter()
    private val typeAdapter = CashFlowOrderTypeAdapter()


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Deferred with post so the drawer is opened only after the dialog's view has been
        // attached.
        requireView().post {
            binding.drawerLayout.openDrawer(Gravity.END)
        }

        with(binding.rvShop) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = shopAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
            })
        }
        shopAdapter.setNewData(viewModel.shopList)

        with(binding.rvTradeType) {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = tradeTypeAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
                it.left = Dimens.itemSpacing()
            })
        }
        // Selection flags are rebuilt from the saved id list each time the views are created; with
        // selectedCashFlowTypeIds = [2], only the option whose type is 2 starts ticked.
        viewModel.cashFlowTypes.forEach {
            it.isSelected = viewModel.selectedCashFlowTypeIds.contains(it.type)
        }
        tradeTypeAdapter.setNewData(viewModel.cashFlowTypes)

        with(binding.rvStatus) {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = statusAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
                it.left = Dimens.itemSpacing()
            })
        }
        viewModel.withdrawalStatuses.forEach {
            it.isSelected = viewModel.selectedWithdrawalStatusIds.contains(it.type)
        }
        statusAdapter.setNewData(viewModel.withdrawalStatuses)

        with(binding.rvType) {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = typeAdapter
            addItemOffsets(item = {
                it.top = Dimens.itemSpacing()
                it.left = Dimens.itemSpacing()
            })
        }
        viewModel.withdrawalTypes.forEach {
            it.isSelected = viewModel.selectedWithdrawalTypeIds.contains(it.type)
        }
        typeAdapter.setNewData(viewModel.withdrawalTypes)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val args = ArgumentReader(this)
        viewModel.apply {
            shopList.clear()
            shopList.addAll(args.getArrayList("selected_sids")!!)
            // Select-all is inferred only when the list holds exactly one entry and that entry is
            // the all placeholder; a list of two entries, one of them the placeholder, gives
            // false.
            selectAllShops.set(shopList.size == 1 && shopList.last().isAll())
            // Each of the three id arguments must be present, or the !! throws; the cast assumes
            // each holds an ArrayList<Int>.
            selectedCashFlowTypeIds = args.getSerializable("selected_tradeTypes")!! as ArrayList<Int>
            selectedWithdrawalStatusIds = args.getSerializable("selected_status")!! as ArrayList<Int>
            selectedWithdrawalTypeIds = args.getSerializable("selected_types")!! as ArrayList<Int>
        }
    }

    fun setConfirmListener(listener: (ArrayList<ShopBasicEntity>, ArrayList<Int>, ArrayList<Int>, ArrayList<Int>) -> Unit) {
        confirmListener = listener
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.loadShops()
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int = R.layout.user_dialog_choose_cash_filter

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()

        binding.ibAddShop.onClick {
            // Every settlement type except ICBC opens the multi-shop chooser over shopInfoList;
            // ICBC opens the choose-all dialog, which can collapse the list to a single all
            // placeholder.
            if (viewModel.settlementType.get() != SettlementTypeEnum.ICBC.type) {
                // Mark the shops already in the list before opening the shop chooser
                viewModel.shopInfoList.forEach {
                    it.isSelected = false
                }
                // Shops are matched by sid against the entity id; a listed shop with no matching
                // sid stays unmarked.
                shopAdapter.data.forEach {
                    viewModel.shopInfoList.firstOrNull { shop ->
                        shop.sid == it.id
                    }?.isSelected = true
                }
                RouterProvider.chooseShops(
                    this,
                    viewModel.shopInfoList
                ) {
                    // Only shops still ticked when the chooser returns are kept, and they replace
                    // the previous list wholesale rather than being merged into it.
                    val selectedShopInfo = it.filter { shop ->
                        shop.isSelected
                    }
                    val selectedShop = selectedShopInfo.map { shop ->
                        ShopBasicEntity(shop.sid, shop.shopName, shop.phone, shop.address, logo = shop.logo)
                    }
                    viewModel.shopList.clear()
                    viewModel.shopList.addAll(selectedShop)
                }
            } else {
                RouterProvider.showChooseAllShopDialog(
                    this,
                    viewModel.selectAllShops.get(),
                    viewModel.shopList
                ) { isSelectAll, list ->
                    viewModel.selectAllShops.set(isSelectAll)
                    viewModel.shopList.clear()
                    // The single placeholder entry is the same shape that initParams checks for
                    // when it infers select-all on the next open.
                    if (isSelectAll) {
                        viewModel.shopList.addAll(arrayListOf(ShopBasicEntity().createAll()))
                    } else {
                        viewModel.shopList.addAll(list)
                    }
                }
            }
        }

        binding.btnReset.onClick {
            // Shops are cleared only when a settlement account is enabled; otherwise reset leaves
            // the shop list as it is and clears only the three option groups.
            if (viewModel.settlementAccountEnabled.get()) {
                viewModel.shopList.clear()
                viewModel.selectAllShops.set(false)
            }
            // Reset clears only the on-screen flags; the id lists held in the view model change
            // only when confirm is pressed.
            tradeTypeAdapter.data.forEach {
                it.isSelected = false
            }
            statusAdapter.data.forEach {
                it.isSelected = false
            }
            typeAdapter.data.forEach {
                it.isSelected = false
            }
            tradeTypeAdapter.notifyDataSetChanged()
            statusAdapter.notifyDataSetChanged()
            typeAdapter.notifyDataSetChanged()
        }

        binding.btnPositive.onClick {
            viewModel.apply {
                // Ids are rebuilt from the current flags; options typed 1, 2 and 3 with 1 and 3
                // ticked give [1, 3].
                selectedCashFlowTypeIds = ArrayList(
                    cashFlowTypes.filter { it.isSelected }.map { it.type })
                selectedWithdrawalStatusIds = ArrayList(
                    withdrawalStatuses.filter { it.isSelected }.map { it.type })
                selectedWithdrawalTypeIds = ArrayList(
                    withdrawalTypes.filter { it.isSelected }.map { it.type })
            }

            confirmListener?.invoke(
                viewModel.shopList,
                viewModel.selectedCashFlowTypeIds,
                viewModel.selectedWithdrawalStatusIds,
                viewModel.selectedWithdrawalTypeIds
            )
            // Closing here leads to the slide listener below reaching offset 0, which dismisses
            // the dialog.
            binding.drawerLayout.closeDrawer(Gravity.END)
        }
        initDrawerListener()
    }

    private fun initDrawerListener() {
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Dismiss once the drawer has fully slid closed
                if (slideOffset == 0F) {
                    dismissSafely()
                }
            }
        })
    }

    override fun getBackgroundColor(): Int {
        // A transparent dialog background leaves only the drawer panel visible.
        return ResourcesUtil.getColor(R.color.common_transparent)
    }

    companion object
}
