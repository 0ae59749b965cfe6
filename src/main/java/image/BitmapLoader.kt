package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads a picture for a notification. Blocking: call it off the main thread (workers do). */
object BitmapLoader {
    /**
     * The client is built on first use and shared by every later call.
     */
    private val client by lazy { OkHttpClient() }

    /** The decoded picture at [url], or null when the download or the decoding fails. */
    fun load(url: String): Bitmap? = try {
        // A non-2xx status, a missing body or an undecodable stream all give null. use closes both
        // the response and the stream.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) null
            else response.body?.byteStream()?.use { BitmapFactory.decodeStream(it) }
        }
    } catch (e: Exception) {
        null
    }
}
