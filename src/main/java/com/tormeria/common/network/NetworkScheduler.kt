package com.tormeria.common.network

import l8.q_2

object NetworkScheduler {
    fun <T> compose(): q_2<T, T> {
        // Every request using this transformer shares the same subscribe and observe schedulers.
        return q_2 { upstream ->
            upstream
                .subscribeOn(i9.a_2.b())
                .observeOn(n8.a_2.a())
        }
    }
}
