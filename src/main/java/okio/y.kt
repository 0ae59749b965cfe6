/*
 * Watches a socket operation with an AsyncTimeout. When the time limit passes, it closes the
 * socket to stop blocked I/O, and it reports the timeout as a SocketTimeoutException that carries
 * the underlying cause when there is one.
 */
package okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class y(private val socket : Socket) : AsyncTimeout() {

    override fun newTimeoutException(e : IOException?) : IOException{
        val socketTimeoutException = SocketTimeoutException("timeout")
        if (e != null) {
            // The cause is attached only when one was given, so a null argument leaves the
            // exception with no cause.
            socketTimeoutException.initCause(e)
        }
        return socketTimeoutException
    }

    override fun timedOut() {
        try {
            // Closing the socket makes any read or write blocked on it fail, which ends the
            // timed-out operation.
            socket.close()
        }catch (e : Exception){
            logger.log(Level.WARNING,"Failed to close timed out socket $socket",e)
        }catch (e : AssertionError){
            // Only the getsockname AssertionError is logged and swallowed. Any other
            // AssertionError is rethrown.
            if (!e.isAndroidGetsocknameError) throw e
            logger.log(Level.WARNING,"Failed to close timed out socket $socket",e)
        }
    }
}
