/*
 * Enumerates the publisher list item kinds, each pairing a stored value with a display name.
 */
package com.tormeria.common.common.constants.publishlist

enum class PublisherListItemTypes(val value: String, val displayName: String) {
    RECOMMEND("recommend", "近日最火"),
    FOLLOW_RECOMMEND("follow_recommend", "推荐关注"),
    FOLLOW_PUBLISHER("follow", ""),
}
