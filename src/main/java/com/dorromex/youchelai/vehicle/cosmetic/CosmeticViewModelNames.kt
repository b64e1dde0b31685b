package com.dorromex.youchelai.vehicle.cosmetic

/*
 * CosmeticViewModel's members under the names CosmeticIndexActivity calls them by.
 */

/** The wash/cosmetic category of the last load (0 before one). */
val CosmeticViewModel.c1Id: Int
    get() = c1IdValue

/** [CosmeticViewModel.getIndexInfo]: the loading layout on a first load, the dialog on a reload. */
fun CosmeticViewModel.requestIndexInfo(isShowLoadingLayout: Boolean) = getIndexInfo(isShowLoadingLayout)
