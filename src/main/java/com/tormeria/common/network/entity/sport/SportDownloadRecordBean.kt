/*
 * Mutable download record; sourceType starts at 1, while the other numeric fields start at 0.
 */
package com.tormeria.common.network.entity.sport

class SportDownloadRecordBean {
    var sportTypeId: Int = 0
    var startingTime: Long = 0
    var filePath: String = ""
    var icon: String = ""
    var sourceType: Int = 1
}
