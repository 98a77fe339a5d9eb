/*
 * Tests UrlBytesSource against a local JDK HTTP server. A 2xx body must come back whole, while a
 * 404 or a stopped server yields an empty array, and a non-String source is rejected when
 * constructed.
 */
package obderix.media

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class UrlBytesSourceTest {
    private fun fetch(url: String) = runBlocking { UrlBytesSource(url, "bin").fetchBytes() }

    @Test
    fun returnsBodyOf2xxAndEmptyOnFailure() {
        // A 100,000-byte patterned body, so a truncated or reordered read would not match.
        val body = ByteArray(100_000) { it.toByte() }
        // Port 0 lets the OS pick a free port, which is read back below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            it.sendResponseHeaders(if (it.requestURI.path == "/file") 200 else 404, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            assertArrayEquals(body, fetch("$base/file"))
            assertEquals(0, fetch("$base/missing").size)
        } finally {
            server.stop(0)
        }
        // Once the server is stopped the connection fails, and that must also give an empty result
        // instead of throwing.
        assertEquals(0, fetch("$base/file").size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesSourceThatIsNotString() {
        UrlBytesSource(42, "bin")
    }
}
