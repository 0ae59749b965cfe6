// Stand-in for RollingText's com.yy.mobile.rollingtextview.strategy.Direction (JitPack only, not
// served here): the scroll direction of a rolling column. Only the two values the app uses.
package com.yy.mobile.rollingtextview.strategy

enum class Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
