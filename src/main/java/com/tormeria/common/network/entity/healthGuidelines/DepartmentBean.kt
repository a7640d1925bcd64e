/*
 * Holds one department's id, hospital and department names, and icon string.
 */
package com.tormeria.common.network.entity.healthGuidelines

data  class DepartmentBean(
    var id: Long,
    var hospitalName: String,
    var departmentName: String ,
    var icon: String
)
