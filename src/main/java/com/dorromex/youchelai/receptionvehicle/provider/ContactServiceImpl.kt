/*
 * Lets other modules reach the owner and contacts page through common's ContactService, registered
 * under /receptionVehicle/contactService. contactVehicleOwner only builds the navigation to
 * /receptionVehicle/ownerAndContactInfo with the vehicle_info extra, and the caller decides when
 * to start it.
 */
package com.dorromex.youchelai.receptionvehicle.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorromex.lib.route.RouteNavigation
import com.dorromex.youchelai.common.entity.TopVehicleInfoEntity
import com.dorromex.youchelai.common.provider.ContactService
import com.dorromex.youchelai.receptionvehicle.route.ReceptionVehicleRouter

/** common's [ContactService]: the vehicle's owner and contacts page of the reception module. */
@Route(path = "/receptionVehicle/contactService")
class ContactServiceImpl : ContactService {
    override fun contactVehicleOwner(vehicleInfo: TopVehicleInfoEntity): RouteNavigation =
        ReceptionVehicleRouter.toOwnerContactInfo(vehicleInfo)
}
