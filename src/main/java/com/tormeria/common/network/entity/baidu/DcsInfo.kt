/*
 * Wraps a single DcsDirective, and DcsData keeps a list of these wrappers.
 */
package com.tormeria.common.network.entity.baidu

data class DcsInfo constructor(val directive: DcsDirective)
