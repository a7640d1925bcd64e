/*
 * Holds one reply chunk: status, index and message list.
 */
package com.tormeria.module.ai.bean

data class T2TBean(
    val status:Int,
    val index:Int,
    val message:List<T2TMsg>
){
    /**
     * Can only be set inside this class and is left out of equals.
     */
    var finish_reason :String ?=null
        private set
}
