// The names under which the staff copy-service picker (staff/choose/ChooseCopyServiceDialog and
// CopyServiceAdapter) imports common's service tree bindings; each is the binding its layout
// (common_dialog_service_tree, common_recycle_item_select_service) generates.
package commonbinding

typealias ServiceTreeDialogBinding = com.dorromex.youchelai.common.databinding.CommonDialogServiceTreeBinding
typealias ServiceItemBinding = com.dorromex.youchelai.common.databinding.CommonRecycleItemSelectServiceBinding
