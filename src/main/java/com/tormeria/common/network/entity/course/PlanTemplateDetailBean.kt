/*
 * Serializable template task entry. Every property except taskName has a private setter, and
 * taskName is a read-only val.
 */
package com.tormeria.common.network.entity.course

import java.io.Serializable

class PlanTemplateDetailBean: Serializable {
    var id=0
    get() = field
    private set
    val taskName=""
    get() = field
    var day=0
    get() = field
    private set
    var modelId=0
    get() = field
    private set
    var courseId=0
    get() = field
    private set
    var exerciseType=0
    get() = field
    private set
}
