package org.garmevo.schema.util

import java.nio.file.Files
import java.nio.file.Path

/** File helpers for specifications. */
object SchemaUtils {
    /** Every regular file under [root], at any depth, that [include] accepts. */
    fun listRecursive(root: Path, include: (Path) -> Boolean): List<Path> =
        Files.walk(root).use { paths -> paths.filter { Files.isRegularFile(it) && include(it) }.toList() }
}
