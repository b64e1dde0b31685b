/*
 * Holds one service project, read by Gson from snake_case JSON keys and passed between screens as
 * a Parcelable. The top-level factory links a project to its parent through c3Id and leaves both
 * prices and status at their defaults.
 */
package com.dorromex.youchelai.investment.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * status and c3Id have no SerializedName, so Gson matches them by their property names; every
 * field has a default, so a key missing from the JSON leaves that default.
 */
@Parcelize
data class ServiceProjectEntity(
  @SerializedName("item_id")
  var itemId: Int = 0,
  @SerializedName("item_name")
  var itemName: String = "",
  @SerializedName("item_icon")
  var itemIcon: String = "",
  @SerializedName("item_desc")
  var itemDesc: String = "",
  @SerializedName("discount_price")
  var discountPrice: ServicePriceEntity = ServicePriceEntity(),
  @SerializedName("member_price")
  var memberPrice: ServicePriceEntity = ServicePriceEntity(),
  var status: Int = 0,

  var c3Id: Int = 0,
) : Parcelable

/** A project of the service [parentId] (its c3Id), as the information page builds the tree. */
fun ServiceProjectEntity(itemId: Int, itemName: String, itemIcon: String, itemDesc: String, parentId: Int) =
    ServiceProjectEntity(itemId, itemName, itemIcon, itemDesc, c3Id = parentId)
