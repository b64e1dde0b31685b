package com.dorromex.youchelai.staff.route

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dorromex.youchelai.common.tool.RouterProvider.ScreenNavigation
import com.dorromex.youchelai.common.entity.ServiceItemEntity
import com.dorromex.youchelai.staff.config.AddGroupDialog
import com.dorromex.youchelai.staff.config.ChooseGroupDialog
import com.dorromex.youchelai.staff.config.ChooseServiceDialog
import com.dorromex.youchelai.staff.config.ChooseStaffDialog
import com.dorromex.youchelai.staff.config.EditGroupDialog
import com.dorromex.youchelai.staff.constant.CommissionPlanEnum
import com.dorromex.youchelai.staff.entity.GroupDetailsEntity
import com.dorromex.youchelai.staff.entity.StaffInfoEntity
import com.dorromex.youchelai.staff.entity.GroupEntity
import com.dorromex.youchelai.staff.entity.StaffDetailEntity
import com.dorromex.youchelai.staff.entity.TechnicianEntity

/**
 * The commission groups' pages and dialogs (提成分组: the group list, a group's editor and their
 * dialogs). No route table names them: pages open by class name, as CatalogRouter's.
 */
object CommissionNavigator {
    /**
     * 提成分组: the group categories with their groups. [detail] is the staff member to add to a
     * group (uid 0, the default, for the settings' list, where no member is added).
     */
    fun toGroupList(detail: StaffDetailEntity = StaffDetailEntity()) =
        ScreenNavigation("$STAFF.config.GroupCateListActivity").putParcelable("staff_details", detail)

    /** A group's editor: [type] 0 adds a group to the category [cateId], 1 edits the group [groupId]. */
    fun toGroupEdit(type: Int, groupId: Int = 0, cateId: Int = 0) =
        ScreenNavigation("$STAFF.config.EditGroupActivity").putInt("type", type).putInt("group_id", groupId)
            .putInt("cate_id", cateId)

    /** A group row of the list: the group [groupId] in its editor ([type] 1 edits). */
    fun toGroupDetail(type: Int, groupId: Int) = toGroupEdit(type, groupId)

    /** 新增分组类别: a name in a bottom dialog; [onConfirm] gets it. */
    fun showAddGroupDialog(activity: FragmentActivity, onConfirm: (String) -> Unit) =
        AddGroupDialog().apply { setOnConfirmListener(onConfirm) }.showDialog(activity.supportFragmentManager)

    /** The category [group]'s name to edit, or the category to delete, in a bottom dialog. */
    fun showEditGroupDialog(activity: FragmentActivity, group: GroupEntity) =
        EditGroupDialog().apply { arguments = bundleOf("group_cate" to group) }
            .showDialog(activity.supportFragmentManager)

    /** The group editor's category picker, [cateId] ticked; [onSelect] gets the picked category. */
    fun showSelectGroupDialog(activity: FragmentActivity, cateId: Int, onSelect: (GroupEntity) -> Unit) =
        ChooseGroupDialog().apply {
            arguments = bundleOf("cate_id" to cateId)
            setOnGroupSelectedListener(onSelect)
        }.showDialog(activity.supportFragmentManager)

    /**
     * The group editor's technician picker (the leader, [selectedType] 1, or the members of the
     * group [groupId] in the category [categoryId], [selectedList] already in it); [onSelect] gets the
     * ticked technicians.
     */
    fun showSelectTechnicianDialog(
        activity: FragmentActivity,
        selectedType: Int = 0,
        categoryId: Int,
        groupId: Int,
        selectedList: ArrayList<GroupDetailsEntity>,
        onSelect: (ArrayList<TechnicianEntity>) -> Unit
    ) = ChooseStaffDialog().apply {
        arguments = Bundle().apply {
            putParcelableArrayList("staff_list", ArrayList(selectedList))
            putInt("selected_type", selectedType)
            putInt("cate_id", categoryId)
            putInt("group_id", groupId)
        }
        setOnSelectedListener(onSelect)
    }.showDialog(activity.supportFragmentManager)

    /**
     * The group editor's service picker (the catalogue tree in a side drawer), [selected] ticked;
     * [onResult] gets the ticked services and whether any was ticked.
     */
    fun showSelectServiceDialog(
        activity: FragmentActivity,
        selected: ArrayList<ServiceItemEntity>,
        onResult: (ArrayList<ServiceItemEntity>, Boolean) -> Unit
    ) = ChooseServiceDialog().apply {
        arguments = bundleOf("selected_service" to ArrayList(selected))
        setOnResultListener(onResult)
    }.showDialog(activity.supportFragmentManager)

    private const val STAFF = "com.dorromex.youchelai.staff"

    /** 我的提成 of [staffInfo] (a row of the plans' ranking): its plans [planList], [plan] first. */
    fun toCommissionDetail(plan: CommissionPlanEnum?, planList: ArrayList<Int>, staffInfo: StaffInfoEntity) =
        CatalogRouter.toCommissionDetail(plan, planList, staffInfo)

    /** 奖惩概览 of the staff member [uid] named [name] (a row of the reward list). */
    fun toStaffRewardDetails(uid: Int, name: String) = CatalogRouter.navigateToStaffDetail(uid, name)
}
