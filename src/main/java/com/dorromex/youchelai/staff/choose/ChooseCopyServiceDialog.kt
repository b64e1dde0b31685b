/*
 * Shows a full-height dialog whose end-side drawer holds a service tree, lets the user pick one
 * node, then hands a catalog config back through a callback. The type and hour flag come from
 * arguments, the view model's items feed CopyServiceAdapter, and loadConfig is started from
 * initListeners. Node picks arrive as StaffEvent.serviceSelectedEvent, which updates the level ids
 * and rewrites the selection flags on the adapter's nodes. The positive button calls loadCatalog,
 * and each config emitted on configLiveData is delivered, sometimes after a confirmation prompt,
 * before the drawer closes. A drawer listener dismisses the dialog once the drawer is fully shut.
 */
package com.dorromex.youchelai.staff.choose

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.route.ArgumentReader
import com.dorromex.lib.extension.onClick
import com.dorromex.youchelai.common.dialog.PromptDialog
import com.dorromex.youchelai.common.view.BaseDataBindingDialog
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.CatalogConfigEntity
import com.dorromex.youchelai.common.databinding.CommonDialogServiceTreeBinding as ServiceTreeDialogBinding
import com.dorromex.youchelai.common.constant.Dimens
import com.dorromex.youchelai.staff.event.StaffEvent
import com.dorromex.lib.lifecycle.observe

import com.dorromex.youchelai.staff.extension.medium

class ChooseCopyServiceDialog : BaseDataBindingDialog<CopyServiceViewModel, ServiceTreeDialogBinding>() {

    /**
     * Set through setOnResultListener; while it is null a delivered config is dropped, but the
     * drawer still closes.
     */
    private var resultCallback: ((CatalogConfigEntity, Int) -> Unit)? = null
    private val copyServiceAdapter = CopyServiceAdapter()

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int = R.layout.common_dialog_service_tree

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = copyServiceAdapter
            // The medium extension receives a lambda that sets each rect's top to
            // Dimens.itemSpacing().
            it.medium(top = { rect ->
                rect.top = Dimens.itemSpacing()
            })

            copyServiceAdapter.setNewData(mViewModel.items)

            // Posted so that the drawer opens after the view is attached and laid out, not while
            // initViews is still running.
            requireView().post {
                mBinding.drawerLayout.openDrawer(GravityCompat.END)
            }
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        val reader = ArgumentReader(this)
        mViewModel.type = reader.getInt("param_type")
        // The param_hour flag decides whether a pricingType 4 config must be confirmed in a prompt
        // before it is delivered.
        mViewModel.enabled.set(reader.getBoolean("param_hour"))
    }

    override fun initListeners() {
        super.initListeners()
        mViewModel.loadConfig()
    }

    override fun initData() {
        super.initData()
        setupDrawerListener()

        mBinding.btnPositive.onClick{
            // A value of 0 means nothing is picked at that level, so submitting needs at least one
            // non-zero level id.
            if (mViewModel.level1Id.get() != 0 || mViewModel.level2Id.get() != 0 ||
                mViewModel.level3Id.get() != 0 || mViewModel.level4Id.get() != 0
            ) {
                mViewModel.loadCatalog()
            } else showToast("请选择一个服务或项目")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()
        observe(StaffEvent.serviceSelectedEvent) {
            val id = it.first
            val level = it.second
            val parentId = it.third

            // Only the picked level's id is written, and ids at other levels keep their earlier
            // values. A level-4 pick also stores its parent as the level-3 id.
            when (level) {
                1 -> mViewModel.level1Id.set(id)

                2 -> mViewModel.level2Id.set(id)

                3 -> mViewModel.level3Id.set(id)

                4 -> {
                    mViewModel.level4Id.set(id)
                    mViewModel.level3Id.set(parentId)
                }
            }

            // Every node's flag is recomputed on each event. Level-1 nodes match on id and level
            // only, while deeper nodes must also have a parent whose id equals parentId. For
            // example, the event (12, 4, 7) selects only the level-4 node 12 under parent 7 and
            // clears all other flags.
            copyServiceAdapter.data.forEach { level1Bean ->
                level1Bean.isSelected = level1Bean.id == id && level1Bean.level == level
                if (level1Bean.child.isNotEmpty()) {
                    level1Bean.child.forEach { level2Bean ->
                        level2Bean.isSelected = level2Bean.id == id && level2Bean.level == level &&
                                level2Bean.parent?.id == parentId
                        if (level2Bean.child.isNotEmpty()) {
                            level2Bean.child.forEach { level3Bean ->
                                level3Bean.isSelected = level3Bean.id == id && level3Bean.level == level &&
                                        level3Bean.parent?.id == parentId
                                // The pricing of the matched level-3 or level-4 node becomes
                                // level5Id, which is passed to the callback together with the
                                // config.
                                if (level3Bean.isSelected) {
                                    mViewModel.level5Id.set(level3Bean.pricing)
                                }
                                if (level3Bean.child.isNotEmpty()) {
                                    level3Bean.child.forEach { level4Bean ->
                                        level4Bean.isSelected = level4Bean.id == id && level4Bean.level == level &&
                                                level4Bean.parent?.id == parentId
                                        if (level4Bean.isSelected) {
                                            mViewModel.level5Id.set(level4Bean.pricing)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The flags were changed in place on the existing node objects, so the whole list is
            // redrawn.
            copyServiceAdapter.notifyDataSetChanged()
        }

        observe(mViewModel.configLiveData) {
            // When the prompt is shown, cancelling it leaves the drawer open and delivers nothing.
            if (it.pricingType == 4 && mViewModel.enabled.get()) {
                PromptDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitleRes(R.string.common_prompt)
                    .setMessageRes(R.string.staff_copy_service_hint)
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_confirm) { dialog ->
                        resultCallback?.invoke(it, mViewModel.level5Id.get())
                        // Closing the drawer ends at slide offset 0, and the listener set in
                        // setupDrawerListener then dismisses the dialog.
                        mBinding.drawerLayout.closeDrawer(GravityCompat.END)
                    }
                    .show()
            } else {
                resultCallback?.invoke(it, mViewModel.level5Id.get())
                mBinding.drawerLayout.closeDrawer(GravityCompat.END)
            }
        }
    }

    private fun setupDrawerListener() {
        mBinding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // 当抽屉完全关闭时，调用 dismiss
                if (slideOffset == 0f) {
                    dismissSafely()
                }
            }
        })
    }

    /**
     * Must be set before a config arrives, or that result is lost.
     */
    fun setOnResultListener(result: (CatalogConfigEntity, Int) -> Unit) {
        this.resultCallback = result
    }

    companion object
}
