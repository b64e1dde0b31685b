/*
 * Lists the six purposes a vehicle search can be started for.
 */
package com.dorromex.youchelai.search.constant

enum class SearchVehiclePurpose {
    DEFAULT,
    BILLING,
    RECEPTION_VEHICLE,
    VEHICLE_INSPECT,
    BILLING_SERVICE_LIST,
    QUICK_APPOINTMENT
}
