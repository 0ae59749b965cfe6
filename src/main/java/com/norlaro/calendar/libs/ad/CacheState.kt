/*
 * Enumerates cache states, each carrying a Chinese display label in param.
 */
package com.norlaro.calendar.libs.ad

/**
 * 当前缓存状态的枚举类
 */
enum class CacheState(val param: String) {
    LOADING("加载中"), INVALID("无效"), VALID("有效")
}
