/*
 * Lets the user pick shops in a bottom dialog and reports either that all shops were chosen or
 * which ones were. initParams fills the view model from the arguments, initListeners requests the
 * shops, and initViews binds the adapter to viewModel.shopList and sets up the error and empty
 * states. Rows toggle in place, and the select-all label switches the list between every shop and
 * only the selected ones. The positive button passes the result to the listener from
 * setResultListener and then dismisses.
 */
package com.dorromex.youchelai.shop.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.dialog.DataBindingBottomDialog
import com.dorromex.youchelai.common.entity.ShopBasicEntity
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.shop.R
import com.dorromex.youchelai.shop.databinding.ShopDialogChooseShopsBinding
import com.dorromex.youchelai.shop.databinding.ShopRecycleItemSelectShopBinding

import com.dorromex.youchelai.common.constant.Dimens
import android.graphics.Color
import com.dorromex.lib.widget.typeface.TypefaceHelper
class ChooseShopsDialog : DataBindingBottomDialog<ChooseShopsViewModel, ShopDialogChooseShopsBinding>() {
  override fun getDialogHeight(): Int = Dimens.dialogHeight()

  private var resultListener: ((isAll: Boolean, selectShops: ArrayList<ShopBasicEntity>) -> Unit)? = null

  override fun getLayoutId() = R.layout.shop_dialog_choose_shops

  override fun initViews(savedInstanceState: Bundle?) {
    super.initViews(savedInstanceState)
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.adapter = shopAdapter
    shopAdapter.setNewData(viewModel.shopList)
    binding.statusLayout.setLayoutBackgroundResource(R.color.common_white)
    binding.statusLayout.getErrorLayoutConfig().setTextMarginTop(Dimens.statusTextMarginTop())
    binding.statusLayout.getErrorLayoutConfig().setTextSize(Dimens.statusTextSize())
    binding.statusLayout.getEmptyLayoutConfig().apply {
      setTextMarginTop(Dimens.statusTextMarginTop())
      setText("暂无门店")
      setTextSize(Dimens.statusTextSize())
      setImageVisibility(View.GONE)
      setButtonVisible(false)
    }
  }

  override fun initParams(bundle: Bundle?) {
    super.initParams(bundle)
    val param = ArgumentReader(this)
    viewModel.singleSelect.set(param.getBoolean("selected_all_shops"))
    viewModel.selectedShops.clear()
    // The "selected_shops" argument must be present; if it is missing, the non-null assertion
    // throws.
    viewModel.selectedShops.addAll(param.getArrayList("selected_shops")!!)
    viewModel.shopId = param.getInt("investment")
  }

  override fun initListeners() {
    super.initListeners()
    // Starts the shop request once the dialog is set up; the error layout's button repeats it.
    viewModel.requestShops()
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun initData() {
    super.initData()
    binding.statusLayout.setOnErrorLayoutButtonClick {
      viewModel.requestShops()
    }
    binding.tvSelectAll.setOnClickListener {
      // Flips the isEmpty flag, which updateShopList reads to show either only the selected shops
      // or every shop.
      viewModel.isEmpty.set(!viewModel.isEmpty.get())
      updateShopList()

    }

    shopAdapter.setOnItemClickUnbound { shopEntity: ShopBasicEntity, position: Int ->
      shopEntity.isSelected = !shopEntity.isSelected
      // Toggles the item in place and rebinds only that row.
      shopAdapter.notifyItemChanged(position)
    }


    binding.btnPositive.onClick{
      // The entry with id 0 stands for all shops. If it is selected, the result is isAll true with
      // an empty list; otherwise it is the selected entries with other ids. For example, id 0
      // unselected with ids 5 and 7 selected gives false and [5, 7].
      val isAll = shopAdapter.data.find { it.id == 0 }?.isSelected == true
      val shops = if (isAll) {
        arrayListOf()
      } else {
        shopAdapter.data.filter {
          it.id != 0 && it.isSelected
        }.let { ArrayList(it) }
      }
      // With no listener set, confirm only dismisses.
      resultListener?.invoke(isAll, shops)
      dismissSafely()
    }
  }


  fun setResultListener(result: ((isAll: Boolean, selectShops: ArrayList<ShopBasicEntity>) -> Unit)) {
    this.resultListener = result
  }

  class ShopSelectAdapter : BaseDataBindingAdapter<ShopBasicEntity, ShopRecycleItemSelectShopBinding>(R.layout.shop_recycle_item_select_shop) {
    /**
     * Selected rows get the selected state on name and icon and the medium typeface, and other
     * rows the regular one. The divider is hidden on the last row.
     */
    override fun convert(holder: DataBindingViewHolder<ShopRecycleItemSelectShopBinding>, item: ShopBasicEntity) {
      super.convert(holder, item)
      holder.binding.apply {
        tvShopName.text = item.name
        tvShopName.isSelected = item.isSelected
        TypefaceHelper.setCustomTypeface(tvShopName, if (item.isSelected) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR)
        ivSelected.isSelected = item.isSelected
        // 分割线
        holder.binding.viewDriverLine.visibility = if (holder.layoutPosition == data.lastIndex) View.GONE else View.VISIBLE

      }
    }
  }


  /**
   * Created with the dialog, so it exists before initViews attaches it.
   */
  private val shopAdapter = ShopSelectAdapter()

  fun updateShopList() {
    if (viewModel.isEmpty.get()) {
      // Builds a new list of the selected shops, so setNewData does not receive shopList itself. A
      // shop deselected in this view stays listed until updateShopList runs again.
      val selectedShops = viewModel.shopList.filter { it.isSelected }
        .let { it -> ArrayList(it) }
      shopAdapter.setNewData(selectedShops)
    } else {
      shopAdapter.setNewData(viewModel.shopList)
    }
  }

  override fun getBackgroundColor(): Int {
    return Color.TRANSPARENT
  }

  companion object

}
