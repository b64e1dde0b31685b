/*
 * Shows a staff detail screen as four kinds of card: basic info, salary, badges and certificates,
 * with one StaffDetailWrapperEntity per row. The init block registers a layout for each numeric
 * view type, and convert switches on those same numbers. For each type it casts the holder to that
 * layout's binding and passes the matching part of item.data to a bind method. The badge and
 * certificate cards each host a nested RecyclerView, which is built on the first bind and later
 * only refilled through setNewData.
 */
package com.dorromex.youchelai.staff.edit

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorromex.lib.util.PhoneDialer
import com.dorromex.lib.databinding.recyclerview.DataBindingViewHolder
import com.dorromex.youchelai.common.widget.BaseDataBindingMultiItemAdapter
import com.dorromex.youchelai.staff.R
import com.dorromex.youchelai.staff.entity.SalaryEntity
import com.dorromex.youchelai.staff.entity.StaffBadgeEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.entity.StaffDetailWrapperEntity
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeBadgeBinding as ItemTypeBadgeBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeBasicInfoBinding as ItemTypeBasicInfoBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeCertificateBinding as ItemTypeCertificateBinding
import com.dorromex.youchelai.staff.databinding.StaffRecycleItemTypeSalaryBinding as ItemTypeSalaryBinding
import com.dorromex.lib.extension.addItemOffsets
import com.dorromex.youchelai.common.constant.Dimens

class StaffMultiInfoAdapter :
    BaseDataBindingMultiItemAdapter<StaffDetailWrapperEntity>() {
    /**
     * The numbers 0–3 are matched again in convert, so both places must change together.
     */
    init {
        addItemType(0, R.layout.staff_recycle_item_type_basic_info)
        addItemType(1, R.layout.staff_recycle_item_type_salary)
        addItemType(2, R.layout.staff_recycle_item_type_badge)
        addItemType(3, R.layout.staff_recycle_item_type_certificate)
    }

    /**
     * Each cast relies on the view type having inflated that exact layout; a view type outside 0–3
     * matches no branch and binds nothing beyond the super call.
     */
    override fun convert(helper: DataBindingViewHolder<ViewDataBinding>, item: StaffDetailWrapperEntity) {
        super.convert(helper, item)
        when (helper.itemViewType) {
            0 -> bindBasicInfo(
                helper as DataBindingViewHolder<ItemTypeBasicInfoBinding>, item.data.baseInfo
            )
            1 -> bindSalary(
                helper as DataBindingViewHolder<ItemTypeSalaryBinding>, item.data.baseInfo.salary
            )
            2 -> bindBadges(
                helper as DataBindingViewHolder<ItemTypeBadgeBinding>,
                item.data.badges,
                item.data.baseInfo.uid
            )
            3 -> bindCertificates(
                helper as DataBindingViewHolder<ItemTypeCertificateBinding>,
                item.data.jobTitle
            )
        }
    }

    fun bindBasicInfo(
        holder: DataBindingViewHolder<ItemTypeBasicInfoBinding>,
        entity: StaffDetailEntity.BasicInfoEntity,
    ) {
        // These ids are registered for the adapter's child-click handling, so their clicks are not
        // handled here.
        holder.addChildClickViewIds(R.id.ibEditBasicInfo, R.id.llPostName, R.id.llFaceManagement)

        holder.binding.run {
            tvName.text = entity.name
            tvIdentificationCard.text = entity.idCert
            tvMobile.text = PhoneDialer.formatPhone(entity.phone)
            // The selected state and the label use the same emptiness test on face. An empty value
            // gives the first label and no selection; any other value gives the second label and
            // selected.
            tvFaceManagement.isSelected = entity.face.isNotEmpty()
            tvFaceManagement.text = if (entity.face.isEmpty()) "未录入" else "已录入"
        }
    }

    fun bindSalary(holder: DataBindingViewHolder<ItemTypeSalaryBinding>, entity: SalaryEntity) {
        holder.addChildClickViewIds(R.id.ibEditSalary)

        holder.binding.vSalary.setSalary(entity)
    }

    /**
     * Badge child clicks call this stored callback with the staff uid passed to bindBadges and the
     * clicked service. Until a callback is set, the safe call drops the clicks.
     */
    fun setBadgeClickListener(listener: (Int, StaffBadgeEntity.ServiceEntity) -> Unit) {
        badgeClickListener = listener
    }

    private var badgeClickListener: ((Int, StaffBadgeEntity.ServiceEntity) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    fun bindBadges(
        holder: DataBindingViewHolder<ItemTypeBadgeBinding>,
        badges: ArrayList<StaffBadgeEntity>,
        staffId: Int,
    ) {
        holder.addChildClickViewIds(R.id.btnSetStarLevel)

        holder.binding.run {
            // The nested setup runs only while no layout manager is attached, which is the first
            // bind of this view. Rebinding a recycled view skips it, so the spacing and adapter
            // are not added twice.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(mContext)

                recyclerView.addItemOffsets(item = {
                    it.bottom = Dimens.bottomSpacing()
                })

                BadgeAdapter()
                    .apply {
                        setChildClickListener {
                            badgeClickListener?.invoke(staffId, it)
                        }
                    }
                    .bindToRecyclerView(recyclerView)
            }

            (recyclerView.adapter as BadgeAdapter).setNewData(badges)

            // An empty badge list shows the button and hint instead of the list. Any badge hides
            // both and shows the list.
            btnSetStarLevel.isVisible = badges.isEmpty()
            tvNoStarLevelHint.isVisible = badges.isEmpty()
            recyclerView.isVisible = badges.isNotEmpty()

            // The tip is hidden when every service of every badge has get set, which is also true
            // for an empty list.
            tvNextLevelTip.isVisible = !badges.all { it.service.all { service -> service.get } }

            // Tip for the badge level that needs the fewest missing badges to unlock
            if (badges.isNotEmpty()) {
                val list = badges.filter { item ->
                    item.service.any { service -> !service.get }
                }
                // Example: badge A has two ungotten services, B has one and C has none. The list
                // is A and B, the minimum is 1 and the index is 1 (B), so the tip shows 1 and B's
                // name. On a tie, indexOfLast picks the later badge.
                list
                    .minOfOrNull { item ->
                        item.service.count { service -> !service.get }
                    }
                    ?.let { nextCount ->
                        val index = badges.indexOfLast { item ->
                            item.service.count { service -> !service.get } == nextCount
                        }
                        if (index != -1) {
                            tvNextLevelTip.text = "还差${nextCount}枚徽章即可解锁${badges[index].name}"
                        }
                    }
            }
        }
    }

    fun bindCertificates(holder: DataBindingViewHolder<ItemTypeCertificateBinding>, certificates: ArrayList<StaffDetailEntity.ImageEntity>) {
        holder.addChildClickViewIds(R.id.ibEditCertificate)

        holder.binding.run {
            tvNoCertificate.isVisible = certificates.isEmpty()
            recyclerView.isVisible = certificates.isNotEmpty()
            // Certificates use a two-column grid with top and right spacing on each cell, built
            // only on the first bind.
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = GridLayoutManager(mContext, 2)

                recyclerView.addItemOffsets(item = {
                    it.top = Dimens.spacing()
                    it.right = Dimens.spacing()
                })

                CertificateAdapter()
                    .bindToRecyclerView(recyclerView)
            }

            (recyclerView.adapter as CertificateAdapter).setNewData(certificates)
        }
    }
}
