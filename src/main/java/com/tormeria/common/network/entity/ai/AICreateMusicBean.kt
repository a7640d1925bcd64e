/*
 * Holds one AI-generated music track: media URLs, creator profile fields, play and upvote counts,
 * visibility flags and a nested AIMusicMetaData.
 */
package com.tormeria.common.network.entity.ai

/**
 * Only id and title are var and can be reassigned; the image URLs, reaction and status may be
 * null.
 */
data class AICreateMusicBean(
    var id: String,
    val videoUrl: String,
    val audioUrl: String,
    val imageUrl: String?,
    val imageLargeUrl: String?,
    val isVideoPending: Boolean,
    val majorModelVersion: String,
    val modelName: String,
    val isLiked: Boolean,
    val userId: String,
    val displayName: String,
    val handle: String,
    val isHandleUpdated: Boolean,
    val avatarImageUrl: String,
    val isTrashed: String,
    val reaction: String?,
    val createdAt: String,
    val status: String?,
    var title: String,
    val playCount: Int,
    val upvoteCount: Int,
    val isPublic: Boolean,
    val makeInstrumental: Boolean,
    val metadata: AIMusicMetaData
)
