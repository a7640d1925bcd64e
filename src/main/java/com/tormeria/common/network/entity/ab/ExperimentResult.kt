/*
 * Wraps the ExperimentEntity under the data field, which may be null.
 */
package com.tormeria.common.network.entity.ab

data class ExperimentResult(
    val data: ExperimentEntity?
)
