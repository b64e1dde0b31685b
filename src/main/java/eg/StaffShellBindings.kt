// The names under which the staff app shells (staff/StaffActivity, CommissionActivity,
// RewardActivity) import their layouts' bindings; each is the binding its layout generates.
package eg

typealias ActivityStaffBinding = com.dorromex.youchelai.staff.databinding.StaffActivityStaffBinding
typealias ActivityCommissionBinding = com.dorromex.youchelai.staff.databinding.StaffActivityCommissionBinding
typealias ActivityRewardBinding = com.dorromex.youchelai.staff.databinding.StaffActivityRewardBinding
