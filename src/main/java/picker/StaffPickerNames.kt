// The name under which the staff list and ranking tabs import common's pickers
// (their shop picker is `staff.list.selectShop`).
package picker

typealias MediaPicker = com.dorromex.youchelai.common.widget.MediaPicker
