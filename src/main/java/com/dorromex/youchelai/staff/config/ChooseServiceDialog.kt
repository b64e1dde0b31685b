/*
 * Shows the service tree in an end-side drawer inside a full-screen dialog and returns the user's
 * picks through resultCallback. The dialog opens the drawer once its view is laid out, asks
 * ChooseServiceViewModel to load the tree, and binds the view model's services list to a
 * ChooseServiceAdapter. Each row of that adapter nests another ChooseServiceAdapter for its
 * children, and the child adapters report check changes upward so parent rows recompute their
 * state. Status 0, 1 and 2 mean unchecked, half-checked and checked. Confirming hands back the
 * checked nodes and closes the drawer, and a closed drawer dismisses the dialog.
 */
package com.dorromex.youchelai.staff.config

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.lib.extension.onClick
import com.dorromex.lib.extension.loadImage
import com.dorromex.lib.extension.setTextColorRes
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.widget.constant.CustomTypefaceEnum
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.common.widget.BaseDataBindingAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.constant.StaffConstants
import com.dorromex.youchelai.staff.databinding.StaffDialogChooseServiceBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemChooseServiceBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.lib.widget.typeface.TypefaceHelper
import com.dorromex.youchelai.inventory.product.getBinding
class ChooseServiceDialog : BaseDataBindingDialog<ChooseServiceViewModel, StaffDialogChooseServiceBinding>() {

    /**
     * Set through setOnResultListener and invoked on each accepted confirm tap with the view
     * model's checked second-level nodes and its hasSelection flag.
     */
    var resultCallback: (
        (children: ArrayList<ServiceItemEntity>, hasParent: Boolean) -> Unit
    )? = null

    val adapter = ChooseServiceAdapter()

    fun setOnResultListener(result: (ArrayList<ServiceItemEntity>, Boolean) -> Unit) {
        resultCallback = result
    }

    override fun getLayoutId() = R.layout.staff_dialog_choose_service

    override fun getTheme() = StaffConstants.DIALOG_THEME

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    /** The drawer is measured exactly: the dialog fills the screen's height, as common's service-tree drawer does. */
    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        super.initView()
        initDrawerListener()
        mBinding.statusLayout.run {
            setOnErrorLayoutButtonClick {
                mViewModel.loadServices()
            }
            setOnEmptyLayoutButtonClick {
                mViewModel.loadServices()
            }
        }
        mBinding.btnPositive.onClick{
            // Confirm is refused only when every top-level row has status 0 and hasSelection is
            // false, so a single half-checked (1) top-level row is enough to pass.
            if (adapter.data.all { it.status == 0 } && !mViewModel.hasSelection.get()) {
                showToast("请选择适用服务")
                return@onClick
            }
            resultCallback?.invoke(mViewModel.getCheckedChildren(), mViewModel.hasSelection.get())
            // Closing the drawer brings its slide offset to 0, which the listener from
            // initDrawerListener turns into a dismiss.
            mBinding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        val routeBundle = ArgumentReader(this)
        mViewModel.selectedServices.clear()
        // selectedServices must be filled before loadServices succeeds, because updateServiceTree
        // copies statuses from it by id; the "selected_service" argument is required, since the !!
        // throws if it is absent.
        mViewModel.selectedServices.addAll(routeBundle.getArrayList<ServiceItemEntity>("selected_service")!!)
    }

    override fun onViewReady(bundle: Bundle?) {
        super.onViewReady(bundle)
        initRecyclerView()
        // Posting defers openDrawer until the view has been laid out, so the drawer is measured
        // before it opens.
        requireView().post {
            mBinding.drawerLayout.openDrawer(Gravity.END)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadServices()
    }

    private fun initRecyclerView() {
        val recyclerView = mBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemOffsets(item = {
            it.top = Dimens.listItemSpacing()
        })
        recyclerView.adapter = adapter
        // leafOnly is copied before the data is set, so the first bind already shows or hides the
        // check boxes correctly.
        adapter.leafOnly = mViewModel.leafOnly.get()

        adapter.setNewData(mViewModel.services)
    }

    private fun initDrawerListener() {
        mBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // An offset of 0 means the drawer is fully closed, whether by confirm or by a
                // swipe, and the dialog is then dismissed.
                if (slideOffset == 0f) {
                    dismissSafely()
                }
            }
        })
    }

    /**
     * Binds one level of the service tree; each view holder owns a nested ChooseServiceAdapter in
     * rvChild for its row's children, so the tree is drawn as a chain of adapters.
     */
    class ChooseServiceAdapter :
        BaseDataBindingAdapter<ServiceItemEntity, StaffRecycleItemChooseServiceBinding>(R.layout.staff_recycle_item_choose_service) {

        /**
         * Receives a copy of this level's data after any check change so the owning parent row can
         * recompute its status; the dialog sets none on the top-level adapter.
         */
        var listener: ((list: ArrayList<ServiceItemEntity>) -> Unit)? = null

        /**
         * When false, rows above level 3 hide their check box and level-3 picks become exclusive
         * within one list; when true every row can be checked.
         */
        var leafOnly: Boolean = true

        fun setOnItemCheckedListener(listener: (ArrayList<ServiceItemEntity>) -> Unit) {
            this.listener = listener
        }

        /**
         * Writes status into every descendant depth-first; a null child list ends that branch.
         */
        private fun setChildStatus(list: List<ServiceItemEntity>?, status: Int) {
            list?.forEach {
                it.status = status
                setChildStatus(it.child, status)
            }
        }

        private fun updateExpandState(
            helper: DataBindingViewHolder<StaffRecycleItemChooseServiceBinding>,
            item: ServiceItemEntity
        ) {
            val binding = helper.getBinding()
            binding.rvChild.visibility =
                if (!item.child.isNullOrEmpty() && item.isExpand) View.VISIBLE else View.GONE
            binding.ivArrowDown.rotation = if (item.isExpand) 90f else 0f
        }

        private fun updateStatusIcon(
            helper: DataBindingViewHolder<StaffRecycleItemChooseServiceBinding>,
            item: ServiceItemEntity,
            isAll: Boolean
        ) {
            val binding = helper.getBinding()
            val icon = when (item.status) {
                1 -> R.drawable.common_rb_half_checked_36
                2 -> R.drawable.common_rb_checked_24
                else -> R.drawable.common_rb_normal_24
            }
            binding.ivSelected.loadImage(icon)
            // Only a full refresh resets the nested adapter's data, so statuses that
            // setChildStatus wrote into the children become visible.
            if (isAll) (binding.rvChild.adapter as? ChooseServiceAdapter)?.setNewData(item.child)
        }

        override fun convertPayload(
            helper: DataBindingViewHolder<StaffRecycleItemChooseServiceBinding>,
            item: ServiceItemEntity,
            payloads: List<Any>
        ) {
            super.convertPayload(helper, item, payloads)
            // Payload 1 redraws only the icon, 2 also resets the nested list, 3 redraws expansion;
            // any other value leaves the row as it is.
            when (payloads.firstOrNull() as Int) {
                1 -> updateStatusIcon(helper, item, false)
                2 -> updateStatusIcon(helper, item, true)
                3 -> updateExpandState(helper, item)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun convert(helper: DataBindingViewHolder<StaffRecycleItemChooseServiceBinding>, item: ServiceItemEntity) {
            super.convert(helper, item)

            // Rows without children ignore the tap; others toggle expansion and are redrawn
            // through payload 3.
            helper.itemView.setOnClickListener {
                if (item.child.isNullOrEmpty()) return@setOnClickListener
                item.isExpand = !item.isExpand
                notifyItemChanged(helper.layoutPosition, 3)
            }

            val binding = helper.getBinding()

            binding.ivSelected.isGone = item.level < 3 && !leafOnly
            binding.viewSelected.isGone = binding.ivSelected.isGone

            binding.viewSelected.setOnClickListener {
                if (item.level < 3 && !leafOnly) return@setOnClickListener

                // With leafOnly false, checking a level-3 row first resets every other row in this
                // list and all their descendants to 0, then redraws the whole list.
                if (item.level == 3 && !leafOnly) {
                    setChildStatus(data.filter { it.id != item.id }, 0)
                    notifyDataSetChanged()
                }

                // Any non-zero status clears: a half-checked (1) row goes to 0 with all
                // descendants, while an unchecked row becomes 2 with all descendants.
                val status = if (item.status == 0) 2 else 0

                setChildStatus(item.child, status)
                item.status = status
                notifyItemChanged(helper.layoutPosition, 2)

                // The copy is what the parent adapter inspects to recompute its own row.
                listener?.invoke(ArrayList(data))
            }

            binding.tvName.text = item.name
            // Level-1 rows use the title size, green text and medium typeface; deeper rows use
            // content size, black and regular.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.level.let {
                if (it == 1) Dimens.titleTextSize() else Dimens.contentTextSize()
            })
            binding.tvName.setTextColorRes(if (item.level == 1) R.color.common_green_62 else R.color.common_black_1F)
            TypefaceHelper.setCustomTypeface(
                binding.tvName,
                if (item.level == 1) CustomTypefaceEnum.MEDIUM else CustomTypefaceEnum.REGULAR
            )

            binding.ivArrowDown.isGone = item.child.isNullOrEmpty()
            binding.viewDriverLine.isGone = helper.layoutPosition == data.lastIndex
            binding.rvChild.run {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // The nested list under a level-1 row is flush, while deeper nested lists are
                // indented by Dimens.childIndent().
                params.marginStart = if (item.level == 1) 0 else Dimens.childIndent()
                layoutParams = params
            }

            // Holders are reused, so the nested adapter is created only once per holder, and its
            // leafOnly is copied at that moment.
            if (binding.rvChild.layoutManager == null) {
                binding.rvChild.layoutManager = LinearLayoutManager(mContext)
                binding.rvChild.adapter = ChooseServiceAdapter().apply {
                    leafOnly = this@ChooseServiceAdapter.leafOnly
                    setOnItemCheckedListener { childList ->
                        // 子列表勾选变化后，按子项状态刷新本列表中对应的父项
                        val entity = this@ChooseServiceAdapter.data[helper.layoutPosition]
                        // An empty or all-2 child list makes the parent checked, any non-zero
                        // child makes it half-checked, and all-0 makes it unchecked; for example
                        // [2, 1] gives 1 and [0, 0] gives 0.
                        if (childList.isEmpty() || !childList.any { it.status != 2 }) {
                            if (entity.level == 3 && !this@ChooseServiceAdapter.leafOnly) {
                                setChildStatus(this@ChooseServiceAdapter.data.filter { it.id != entity.id }, 0)
                                this@ChooseServiceAdapter.notifyDataSetChanged()
                            }
                            entity.status = 2
                        } else {
                            if (childList.any { it.status != 0 }) {
                                if (entity.level == 3 && !this@ChooseServiceAdapter.leafOnly) {
                                    setChildStatus(this@ChooseServiceAdapter.data.filter { it.id != entity.id }, 0)
                                    this@ChooseServiceAdapter.notifyDataSetChanged()
                                }
                                entity.status = 1
                            } else {
                                entity.status = 0
                            }
                        }
                        // Payload 1 redraws only the icon, leaving the nested adapter's data
                        // untouched while that adapter is the one reporting.
                        this@ChooseServiceAdapter.notifyItemChanged(helper.layoutPosition, 1)
                        // Passing the copy up lets each ancestor level repeat this recomputation
                        // in turn.
                        this@ChooseServiceAdapter.listener?.invoke(ArrayList(this@ChooseServiceAdapter.data))
                    }
                }
            }

            // A full bind sets expansion and the icon and resets the nested list to item.child.
            updateExpandState(helper, item)
            updateStatusIcon(helper, item, true)
        }
    }
}
