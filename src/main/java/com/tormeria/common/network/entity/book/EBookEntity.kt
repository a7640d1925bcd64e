/*
 * Holds one e-book's fields with fixed defaults; only fileSize can be reassigned afterwards.
 */
package com.tormeria.common.network.entity.book

class EBookEntity {

    val id: Long = 0
    val name: String = ""
    val cover: String = ""
    val innerCover: String = ""
    val summary: String = ""
    val author: String = ""
    var fileSize: Long = 0L
    val filePath: String = ""
}
