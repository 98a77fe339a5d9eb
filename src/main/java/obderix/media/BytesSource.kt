/*
 * Contract for byte sources loaded by a suspending call, each tagged with a suffix.
 */
package obderix.media

internal interface BytesSource {
    val suffix: String

    suspend fun fetchBytes(): ByteArray
}
