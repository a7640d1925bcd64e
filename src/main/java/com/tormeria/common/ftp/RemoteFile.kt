/*
 * Holds one remote directory entry; isVideo is true when the name ends in .avi or .mp4, in any
 * letter case.
 */
package com.tormeria.common.ftp

data class RemoteFile(
    val fileName: String,      // 文件名
    val fileSize: Long,        // 文件大小（字节）
    val isDir: Boolean,        // 是否是目录
    val path: String,          // 文件路径
    val createTime: Long       // 创建时间
) {
    /** 判断是否为视频文件 */
    val isVideo: Boolean
        get() = fileName.endsWith(".avi", true) || fileName.endsWith(".mp4", true)
}
