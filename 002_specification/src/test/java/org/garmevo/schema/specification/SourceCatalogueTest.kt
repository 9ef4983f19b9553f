/*
 * Checks that SourceCatalogue reads source specifications from JSON files and drops files that
 * fail to parse. For passive sources, it also checks that configured sources come after file
 * sources.
 */
package org.garmevo.schema.specification

import com.fasterxml.jackson.databind.ObjectMapper
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.garmevo.schema.specification.config.SourceConfig
import org.garmevo.schema.specification.passive.PassiveSource
import org.garmevo.schema.specification.push.PushSource
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SourceCatalogueTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val catalogue = SourceCatalogue(ObjectMapper(), FileSystems.getDefault().getPathMatcher("glob:**.json"))

    /**
     * Creates the parent folders first so that nested paths such as spec/passive/sub work, and
     * returns the path for pushSources to use.
     */
    private fun write(path: String, text: String): Path =
        tmp.root.toPath().resolve(path).also { Files.createDirectories(it.parent); Files.writeString(it, text) }

    @Test
    fun passiveSourcesReadsMatchingFilesThenConfigured() = runBlocking {
        write("spec/passive/sub/a.json", """{"name":"a"}""")
        // Truncated JSON that is missing from the result, so parse failures are skipped rather
        // than thrown.
        write("spec/passive/bad.json", "{")
        // Valid JSON, but the .json glob excludes it.
        write("spec/passive/c.txt", """{"name":"c"}""")
        val config = SourceConfig(listOf(PassiveSource("conf")))
        val root = tmp.root.toPath()
        assertEquals(listOf(PassiveSource("a"), PassiveSource("conf")), catalogue.passiveSources(root.resolve("spec"), config))
        // No passive folder sits directly under this root, so only the configured source remains.
        assertEquals(listOf(PassiveSource("conf")), catalogue.passiveSources(root, config))
    }

    @Test
    fun pushSourcesSkipsFailedFiles() = runBlocking {
        val files = listOf(write("a.json", """{"name":"a"}"""), write("bad.json", "{"), write("b.json", """{"name":"b"}"""))
        // Input order is kept, with bad.json dropped.
        assertEquals(listOf(PushSource("a"), PushSource("b")), catalogue.pushSources(files))
    }
}
