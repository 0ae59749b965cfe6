/*
 * Collector whose emit drops each value, so collecting a flow with it only runs the flow.
 */
package com.norlaro.calendar.common.util

import kotlinx.coroutines.flow.FlowCollector

class UserAbDataCollector<T> :  FlowCollector<T>{
    // 收集到的值不做处理
    override suspend fun emit(value: T) {

    }

}
