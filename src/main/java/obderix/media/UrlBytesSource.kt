/*
 * Downloads the bytes at a URL with OkHttp on the IO dispatcher. It returns an empty array instead
 * of throwing on a non-success status, a missing body or an IOException.
 */
package obderix.media

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal class UrlBytesSource(val source: Any, override val suffix: String) :
    BytesSource {
    init {
        // Accepts Any but throws IllegalArgumentException unless source is a String, which keeps
        // the cast below valid.
        require(source is String) { "source should be String but it's ${source::class.java.name}" }
    }

    private val url = source as String

    override suspend fun fetchBytes(): ByteArray {
        return withContext(Dispatchers.IO) {
            // A new client is built on every fetch.
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder().url(url).get().build()
            try {
                val response = client.newCall(request).execute()
                val body = response.body
                if (response.isSuccessful && body != null) {
                    return@withContext body.bytes()
                } else {
                    // Closes the unread body on the failure path so the connection is released.
                    body?.close()
                    return@withContext ByteArray(0)
                }
            } catch (e: IOException) {
                Log.w("Obderix", "reading file from $url failed")
                return@withContext ByteArray(0)
            }
        }
    }
}
