/*
 * Adapts a two-value DiskLruCache to the Cache interface. Each caller key is hashed to a hex name,
 * and each entry's value 0 is exposed as metadata and value 1 as data. get and edit wrap the
 * returned handles in SnapshotImpl and EditorImpl. A snapshot can open an editor on its entry, and
 * committing an editor yields a new snapshot.
 */
package cache

import okio.FileSystem
import okio.Path
import okio.ByteString.Companion.encodeUtf8
import tasks.TaskRunner

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    taskRunner: TaskRunner,
) : Cache {

    /**
     * valueCount = 2 gives each entry exactly the two paths that the metadata (index 0) and data
     * (index 1) properties below read.
     */
    private val lruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        taskRunner = taskRunner,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
    )

    override fun get(
        key: String,
    ): Cache.Snapshot? {
        val snapshotHandle = lruCache[keyFor(key)]

        return if (snapshotHandle != null) {
            SnapshotImpl(snapshotHandle)
        } else {
            null
        }
    }

    override fun edit(
        key: String,
    ): Cache.Editor? {
        val editHandle = lruCache.edit(keyFor(key))

        return if (editHandle != null) {
            EditorImpl(editHandle)
        } else {
            null
        }
    }

    /**
     * SHA-256 hex always yields 64 lowercase hex characters, so any key, including an empty or
     * non-ASCII one, maps to a fixed-length name, and equal keys map to the same name.
     */
    fun keyFor(
        key: String,
    ) = key.encodeUtf8().sha256().hex()

    class EditorImpl(
        private val handle: DiskLruCache.EditorHandle,
    ) : Cache.Editor {

        override val metadata: Path
            get() = handle.path(0)

        override val data: Path
            get() = handle.path(1)

        // Returns null when commitAndGet yields no snapshot handle; otherwise the caller receives
        // a snapshot that has a close method.
        override fun commit(): SnapshotImpl? {
            val snapshotHandle = handle.commitAndGet()
            return if (snapshotHandle != null) {
                SnapshotImpl(snapshotHandle)
            } else {
                null
            }
        }

        override fun abort() {
            handle.abort()
        }
    }

    class SnapshotImpl(
        private val handle: DiskLruCache.SnapshotHandle,
    ) : Cache.Snapshot {

        override val metadata: Path
            get() = handle.path(0)

        override val data: Path
            get() = handle.path(1)

        override fun edit(): EditorImpl? {
            val editHandle = handle.edit()
            return if (editHandle != null) {
                EditorImpl(editHandle)
            } else {
                null
            }
        }

        override fun close() {
            handle.close()
        }
    }

    companion object
}
