package com.dorromex.youchelai.card.tool

import com.dorromex.youchelai.card.entity.ServiceEntity

/** Texts the card editor shows for the services a card applies to. */
object CardServiceHelper {
    /**
     * The names of [services], each once in list order, joined with "、" (a service split into its
     * man-hour and commodity parts is one name).
     */
    fun joinServiceNames(services: ArrayList<ServiceEntity>): String =
        services.map { it.serviceName }.distinct().joinToString("、")
}
