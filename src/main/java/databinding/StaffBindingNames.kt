// The names under which staff tab pages import their layouts' bindings; each is the binding its
// layout generates (package com.dorromex.youchelai.staff.databinding).
package databinding

typealias StaffFragmentStaffListBinding = com.dorromex.youchelai.staff.databinding.StaffFragmentStaffListBinding
typealias StaffIncludeStaffListFooterBinding = com.dorromex.youchelai.staff.databinding.StaffIncludeStaffListFooterBinding
typealias StaffIncludeStickyGroupBinding = com.dorromex.youchelai.staff.databinding.StaffIncludeStickyGroupBinding
typealias StaffFragmentSettingBinding = com.dorromex.youchelai.staff.databinding.StaffFragmentSettingBinding
typealias StaffRecycleItemSettingBinding = com.dorromex.youchelai.staff.databinding.StaffRecycleItemSettingBinding
typealias StaffFragmentCommissionSettingBinding = com.dorromex.youchelai.staff.databinding.StaffFragmentCommissionSettingBinding
