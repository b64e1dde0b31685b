/*
 * Exposes IndexViewModel's state as getter and setter functions for IndexActivity; each reads or
 * writes the view model's property directly.
 */
package com.dorromex.youchelai.vehicle.index

/*
 * IndexViewModel's state under the getter and setter names IndexActivity calls it by.
 */

fun IndexViewModel.getTopVehicleInfo() = topVehicleInfo

fun IndexViewModel.getServiceType() = serviceType

/**
 * Stores any Int as given, with no range check.
 */
fun IndexViewModel.setServiceType(type: Int) {
    serviceType = type
}

fun IndexViewModel.getInspection() = inspection

fun IndexViewModel.getSelectedAppoint() = selectedAppoint

fun IndexViewModel.getTireList() = tireList

fun IndexViewModel.getTireServiceList() = tireServiceList

fun IndexViewModel.getProductList() = productList

fun IndexViewModel.getRemind() = remind

fun IndexViewModel.getOriginalWarranty() = originalWarranty
