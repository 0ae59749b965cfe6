// Stand-ins for two okio members that okio/y.kt (a copy of okio's SocketAsyncTimeout) uses but cannot
// reach from outside the okio library: the private `logger` of okio's JvmOkio.kt and its internal
// `AssertionError.isAndroidGetsocknameError`.
package okio

import java.util.logging.Logger

internal val logger: Logger = Logger.getLogger("okio.Okio")

/** True for the AssertionError Android throws when getsockname fails on a closed socket. */
internal val AssertionError.isAndroidGetsocknameError: Boolean
    get() = cause != null && message?.contains("getsockname failed") ?: false
