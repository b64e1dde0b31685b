package com.dorromex.youchelai.common.provider

import com.dorromex.lib.route.IServiceProvider
import com.dorromex.lib.route.PageNavigation

/**
 * The revisit (follow-up visit) pages other modules open. Found through ServiceLocator; when no
 * revisit provider is registered callers get null and stay where they are. The pages have no
 * route: each is opened by its class.
 */
interface RevisitService : IServiceProvider {
    /** The revisit list (all revisits). */
    fun toRevisit(): PageNavigation?

    /** The revisits of one vehicle, by plate number. */
    fun toRevisitList(plateNo: String): PageNavigation

    /** The revisit events of one vehicle, by its id. */
    fun revisitEventList(vehicleId: Int): PageNavigation

    /** One revisit's detail page. */
    fun openRevisit(eventId: Int): PageNavigation

    /** 回访 of the vehicle [plateNo] (the vehicle index page's revisit app) */
    fun revisitEventList(plateNo: String): PageNavigation? = toRevisitList(plateNo)
}
