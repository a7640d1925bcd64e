/*
 * Wraps an AiSearchHotInfoBean list in one Serializable object; serializing it needs serializable
 * elements.
 */
package com.tormeria.common.network.entity.ai

import java.io.Serializable

class BeanListWrapper(val hotInfoList: List<AiSearchHotInfoBean>) : Serializable
