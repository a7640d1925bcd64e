/*
 * Groups a bucket name, file name and file path as non-null strings; Kotlin accepts the trailing
 * comma after filePath.
 */
package com.tormeria.common.network.entity.ai

data class OssMap (
    val bucketName:String,
    val fileName :String ,
    val filePath:String,
)
