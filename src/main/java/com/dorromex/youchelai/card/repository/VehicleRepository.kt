package com.dorromex.youchelai.card.repository

import com.dorromex.lib.net.RequestInfo
import com.dorromex.lib.route.IServiceProvider

/**
 * The vehicle requests the card detail makes before it bills a card's service for a vehicle: the
 * vehicle added to the card holder, a plate the shop does not know registered. Found through
 * ServiceLocator (the vehicle module provides it); with no provider registered nothing is sent.
 */
interface VehicleRepository : IServiceProvider {
    /** Adds the vehicle [plateNo] to the customer [name] with the phone [phone] */
    fun addVehicle(plateNo: String, name: String, phone: String = ""): RequestInfo<String>

    /** Registers the vehicle [plateNo] (its key [plateNoKey]) with the shop */
    fun registerVehicle(plateNo: String, plateNoKey: String): RequestInfo<String>
}
