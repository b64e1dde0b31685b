/*
 * Maps numeric status codes, including -1, to display labels.
 */
package com.dorromex.youchelai.shop.constant

enum class AppletStatusEnum(
  var type: Int,
  var status: String,
) {
  NORMAL(0, "正常营业"),
  SUSPEND(1, "暂停营业"),
  BE_ABOUT_TO(-1, "即将开业");
}
