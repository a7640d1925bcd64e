/*
 * Picks the next display index at random, taking one after the last returned index while any
 * remain below randomMaxNumber, and otherwise one before it.
 */
package com.tormeria.commonui.utils

import kotlin.random.Random

class RandomIndexManager {

    @Volatile
    var randomMaxNumber = 0
    @Volatile
    var showPosition = -1

    fun getRandomShowPosition(): Int {
        if (randomMaxNumber < 0) return -1
        // nextInt excludes its upper bound, e.g. max 5 and last 4 gives 0..3.
        showPosition = if (showPosition + 1 < randomMaxNumber) {
            Random.nextInt(showPosition + 1, randomMaxNumber)
        } else {
            if (showPosition > 0) {
                Random.nextInt(0, showPosition)
            } else {
                0
            }
        }
        return showPosition
    }
}
