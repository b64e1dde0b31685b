/*
 * Reads the bundled address/cities.json asset in a background task and turns it into parallel name
 * lists for a picker with up to three levels: provinces, their cities, and each city's districts.
 * The JSON is read as a flat map in which each key is a parent code and its value maps child codes
 * to names. The same lookup is therefore repeated at each level using the parent's code.
 * initAddress stops at the level of whichever callback is non-null and posts the lists to the UI
 * thread; loadAddress asks for all three levels.
 */
package com.dorromex.youchelai.common.tool

import android.content.res.AssetManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.CloseUtils
import com.dorromex.lib.extension.runAsync
import com.dorromex.lib.lifecycle.bindLifecycle
import com.dorromex.lib.util.AppUtil
import com.dorromex.lib.util.Logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import org.json.JSONObject

object AddressTool {
    /**
     * The block receives lists aligned by index: provinceBlock[i] names a province,
     * cityBlock[i][j] a city in it and districtBlock[i][j][k] a district in that city. It runs
     * through AppUtil.runOnUiThread and is not invoked if reading or parsing throws.
     */
    fun loadAddress(block: (provinceBlock: ArrayList<String>, cityBlock: ArrayList<ArrayList<String>>, districtBlock: ArrayList<ArrayList<ArrayList<String>>>) -> Unit) =
        initAddress(provinceCityDistrictBlock = block)

    /**
     * The first non-null block, checked in the order provinceBlock, provinceCityBlock,
     * provinceCityDistrictBlock, decides how deep parsing goes and is the only one invoked; with
     * none set, all three levels are built and nothing is delivered.
     */
    private fun initAddress(
        provinceBlock: ((ArrayList<String>) -> Unit)? = null,
        provinceCityBlock: ((ArrayList<String>, ArrayList<ArrayList<String>>) -> Unit)? = null,
        provinceCityDistrictBlock: ((ArrayList<String>, ArrayList<ArrayList<String>>, ArrayList<ArrayList<ArrayList<String>>>) -> Unit)? = null,
    ) {
        // The value returned by runAsync gets doOnSubscribe attached, which binds the work through
        // bindLifecycle to ProcessLifecycleOwner.get() rather than to a single screen.
        runAsync {
            // Declared outside the try so both streams can still be closed after the catch,
            // whether parsing succeeded or threw.
            var isStream: InputStream? = null
            var osStream: ByteArrayOutputStream? = null
            try {
                val assetManager: AssetManager = AppUtil.context.assets
                val filename = "address" + File.separator + "cities.json"
                isStream = assetManager.open(filename)
                osStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                // Copies the asset in 1024-byte chunks until read returns -1; only the len bytes
                // actually read are written, so a short final chunk adds no stale bytes.
                while (isStream.read(buffer).also { len = it } != -1) {
                    osStream.write(buffer, 0, len)
                }
                val cities = JSONObject(osStream.toString())
                val provinceAddressItemList = ArrayList<AddressItem>()
                // The object under key "86" holds the top-level entries as code-to-name pairs;
                // getJSONObject throws if that key is absent, which lands in the catch.
                val province = cities.getJSONObject("86")
                val provinceIterator = province.keys()
                while (provinceIterator.hasNext()) {
                    val code = provinceIterator.next()
                    val name = province.getString(code)
                    provinceAddressItemList.add(AddressItem(code, name))
                }
                // Codes are compared as strings, so the order is lexicographic, for example
                // "110000" before "120000", and JSON key order is not relied on; lists of zero or
                // one item are left as they are.
                if (provinceAddressItemList.size > 1) {
                    provinceAddressItemList.sortWith { o1: AddressItem, o2: AddressItem ->
                        return@sortWith compareValues(o1.code, o2.code)
                    }
                }
                val provinceList = ArrayList<String>(provinceAddressItemList.size)
                for (provinceItem in provinceAddressItemList) {
                    provinceList.add(provinceItem.name)
                }
                // For a province-only request the names are posted and city parsing is skipped.
                if (provinceBlock != null) {
                    AppUtil.runOnUiThread { provinceBlock.invoke(provinceList) }
                } else {
                    // 城市
                    val cityAddressItemListList =
                        ArrayList<ArrayList<AddressItem>>()
                    for (provinceItem in provinceAddressItemList) {
                        val cityList = ArrayList<AddressItem>()
                        // A province code with no entry of its own still gets an empty city list,
                        // which keeps cityAddressItemListList index-aligned with
                        // provinceAddressItemList.
                        if (cities.has(provinceItem.code)) {
                            val city = cities.getJSONObject(provinceItem.code)
                            val cityIterator = city.keys()
                            while (cityIterator.hasNext()) {
                                val code = cityIterator.next()
                                val name = city.getString(code)
                                cityList.add(AddressItem(code, name))
                            }
                            if (cityList.size > 1) {
                                cityList.sortWith { o1: AddressItem, o2: AddressItem ->
                                    return@sortWith compareValues(o1.code, o2.code)
                                }
                            }
                        }
                        cityAddressItemListList.add(cityList)
                    }
                    val cityListList =
                        ArrayList<ArrayList<String>>(cityAddressItemListList.size)
                    for (cityAddressItemList in cityAddressItemListList) {
                        val cityList = ArrayList<String>(cityAddressItemList.size)
                        for (cityItem in cityAddressItemList) {
                            cityList.add(cityItem.name)
                        }
                        cityListList.add(cityList)
                    }

                    if (provinceCityBlock != null) {
                        // For the provinces named 重庆市, 香港特别行政区 and 澳门特别行政区, the city list is
                        // replaced by a single entry equal to the province name, so a two-level
                        // picker shows one city for each. index is reused and found by scanning
                        // the sorted province list, and the last match wins.
                        var index = -1
                        provinceAddressItemList.forEachIndexed { i, item -> if (item.name == "重庆市") index = i }
                        cityListList[index].clear()
                        cityListList[index].add("重庆市")
                        provinceAddressItemList.forEachIndexed { i, item -> if (item.name == "香港特别行政区") index = i }
                        cityListList[index].clear()
                        cityListList[index].add("香港特别行政区")
                        provinceAddressItemList.forEachIndexed { i, item -> if (item.name == "澳门特别行政区") index = i }
                        cityListList[index].clear()
                        cityListList[index].add("澳门特别行政区")

                        AppUtil.runOnUiThread { provinceCityBlock.invoke(provinceList, cityListList) }
                    } else {
                        // 区县
                        val areaAddressItemListListList =
                            ArrayList<ArrayList<ArrayList<AddressItem>>>()
                        for (cityAddressItemListList in cityAddressItemListList) {
                            val areaAddressItemListList =
                                ArrayList<ArrayList<AddressItem>>()
                            for (cityItem in cityAddressItemListList) {
                                val areaList = ArrayList<AddressItem>()
                                // Districts are looked up by city code in the same flat map, and a
                                // city without an entry gets an empty list so districts stay
                                // aligned with cityListList. The single-city override above does
                                // not apply on this path.
                                if (cities.has(cityItem.code)) {
                                    val area = cities.getJSONObject(cityItem.code)
                                    val areaIterator = area.keys()
                                    while (areaIterator.hasNext()) {
                                        val code = areaIterator.next()
                                        val name = area.getString(code)
                                        areaList.add(AddressItem(code, name))
                                    }
                                    if (areaList.size > 1) {
                                        areaList.sortWith { o1: AddressItem, o2: AddressItem ->
                                            return@sortWith compareValues(o1.code, o2.code)
                                        }
                                    }
                                }
                                areaAddressItemListList.add(areaList)
                            }
                            areaAddressItemListListList.add(areaAddressItemListList)
                        }
                        val areaListListList =
                            ArrayList<ArrayList<ArrayList<String>>>(areaAddressItemListListList.size)
                        for (areaAddressItemListList in areaAddressItemListListList) {
                            val areaListList = ArrayList<ArrayList<String>>(
                                areaAddressItemListList.size
                            )
                            for (areaAddressItemList in areaAddressItemListList) {
                                val areaList = ArrayList<String>(areaAddressItemList.size)
                                for (areaItem in areaAddressItemList) {
                                    areaList.add(areaItem.name)
                                }
                                areaListList.add(areaList)
                            }
                            areaListListList.add(areaListList)
                        }
                        // This point is reached only when provinceBlock and provinceCityBlock are
                        // both null; if this block is null too, the lists are built and dropped.
                        if (provinceCityDistrictBlock != null) {
                            AppUtil.runOnUiThread { provinceCityDistrictBlock.invoke(provinceList, cityListList, areaListListList) }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure, from a missing asset to malformed JSON or an absent key, is only
                // logged, and no callback runs.
                Logger.logError(e)
            }
            if (isStream != null) {
                CloseUtils.closeIOQuietly(isStream)
            }
            if (osStream != null) {
                CloseUtils.closeIOQuietly(osStream)
            }
        }.doOnSubscribe { it.bindLifecycle(ProcessLifecycleOwner.get()) }
    }

    /**
     * Pairs a code, used for sorting and for finding children, with the display name, which
     * toString returns.
     */
    private class AddressItem(val code: String, val name: String) {
        override fun toString(): String {
            return name
        }
    }
}
