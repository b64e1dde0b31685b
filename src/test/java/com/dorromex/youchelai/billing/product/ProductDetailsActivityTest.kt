/*
 * Opens the product details screen by product id against a served intro answer and checks what the
 * binding shows. For a product with attributes, the parameter block lists each name followed by
 * its value, with an empty value shown as "-". A product without attributes hides the block, and
 * the close button finishes the screen.
 */
package com.dorromex.youchelai.billing.product

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorromex.youchelai.ServedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * 商品详情: the product asked for by its id shows its name and parameters (an empty value as "-");
 * a product without parameters hides the parameter block.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsActivityTest : ServedTest() {
    /**
     * Overloads open so each test passes only the id, which is sent as "product_id" and read back
     * as the request's id parameter.
     */
    private fun open(id: Int): ProductDetailsActivity = open(
        ProductDetailsActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ProductDetailsActivity::class.java).putExtra("product_id", id)
    )

    @Test
    fun showsTheProductAndItsParameters() {
        server.put(
            "api/v1/commodity/intro",
            """{"icon":"","commodity":"米其林 205/55R16","attributeList":[{"attribute_name":"规格","attribute_value":"205/55R16"},{"attribute_name":"花纹","attribute_value":""}]}"""
        )
        val screen = open(7)
        waitFor { screen.binding.tvProductName.text.isNotEmpty() }

        assertEquals("7", server.requests("api/v1/commodity/intro").single().param("id"))
        assertEquals("米其林 205/55R16", screen.binding.tvProductName.text.toString())
        assertEquals(View.VISIBLE, screen.binding.linearParam.visibility)
        // The list must be laid out before its rows can be read.
        layOut(screen.binding.recyclerView, 1200, exactHeight = false)
        assertEquals(listOf("规格", "205/55R16", "花纹", "-"), texts(screen.binding.recyclerView))
    }

    @Test
    fun aProductWithoutParametersHidesTheBlock() {
        server.put("api/v1/commodity/intro", """{"icon":"","commodity":"玻璃水","attributeList":[]}""")
        val screen = open(8)
        waitFor { screen.binding.tvProductName.text.isNotEmpty() }
        // An empty attributeList hides linearParam.
        assertEquals(View.GONE, screen.binding.linearParam.visibility)
        screen.binding.ivClose.performClick()
        assertTrue(screen.isFinishing)
    }
}
