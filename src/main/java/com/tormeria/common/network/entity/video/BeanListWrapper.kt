/*
 * Wraps a VideoReportEntity list in one Serializable object; serializing it also serializes each
 * entry.
 */
package com.tormeria.common.network.entity.video

import java.io.Serializable

class BeanListWrapper(val reportList: List<VideoReportEntity>) : Serializable
