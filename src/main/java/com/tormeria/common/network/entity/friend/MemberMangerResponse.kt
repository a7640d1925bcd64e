/*
 * Groups family members into pending and completed lists for member management.
 */
package com.tormeria.common.network.entity.friend

data class MemberMangerResponse(
    var pendingMember: List<FamilyMemberModel>,
    var completedMember: List<FamilyMemberModel>,
)
