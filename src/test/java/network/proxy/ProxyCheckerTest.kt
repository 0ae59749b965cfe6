/*
 * Checks that ProxyChecker.isProxySet reports a proxy only once both the http.proxyHost and
 * http.proxyPort JVM system properties are set. These properties are process-wide, so clear()
 * removes them after each test.
 */
package network.proxy

import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProxyCheckerTest {
    @After fun clear() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    @Test fun answersFromTheProxyProperties() {
        val context = RuntimeEnvironment.getApplication()
        // The test starts with neither property set, which relies on clear() having run after any
        // earlier test.
        assertFalse(ProxyChecker.isProxySet(context))
        System.setProperty("http.proxyHost", "127.0.0.1")
        assertFalse("a host without a port is no proxy", ProxyChecker.isProxySet(context))
        System.setProperty("http.proxyPort", "8080")
        assertTrue(ProxyChecker.isProxySet(context))
    }
}
