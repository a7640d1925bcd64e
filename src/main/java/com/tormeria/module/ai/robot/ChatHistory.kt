/*
 * Groups ChatEntity items under one saved conversation with an id, a title and a timestamp.
 */
package com.tormeria.module.ai.robot

class ChatHistory(var id: Long = 0, var title: String = "", var timeStamp: Long = 0, var data: List<ChatEntity> = arrayListOf()) {


}
