// The names under which the staff shop picker (staff/choose/ChooseShopsDialog) imports its
// layouts' bindings; each is the binding its layout generates.
package staffbinding

typealias StaffDialogChooseShopsBinding = com.dorromex.youchelai.staff.databinding.StaffDialogChooseShopsBinding
typealias StaffRecycleItemSelectShopBinding = com.dorromex.youchelai.staff.databinding.StaffRecycleItemSelectShopBinding
