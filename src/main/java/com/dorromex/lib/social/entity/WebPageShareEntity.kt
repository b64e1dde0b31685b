/*
 * Mutable fields of a web page share; each stays empty until set.
 */
package com.dorromex.lib.social.entity

/**
 * 网页分享内容
 */
class WebPageShareEntity {
    var url: String = ""
    var title: String = ""
    var content: String = ""
    var imgUrl: String = ""
}
