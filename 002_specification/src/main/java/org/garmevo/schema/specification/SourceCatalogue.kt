package org.garmevo.schema.specification

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectReader
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.PathMatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.garmevo.schema.Scope
import org.garmevo.schema.specification.config.SourceConfig
import org.garmevo.schema.specification.passive.PassiveSource
import org.garmevo.schema.specification.push.PushSource
import org.garmevo.schema.util.SchemaUtils
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger(SourceCatalogue::class.java)

private suspend fun readPassiveSources(
    mapper: ObjectMapper,
    specRoot: Path,
    pathMatcher: PathMatcher,
    sourceConfig: SourceConfig,
): List<PassiveSource> {
    val otherSources = sourceConfig.passive

    val folder = specRoot.resolve(Scope.PASSIVE.lower)
    if (!Files.exists(folder)) {
        logger.info("{} sources folder not present at {}", Scope.PASSIVE, folder)
        return otherSources
    }

    val reader = mapper.readerFor(PassiveSource::class.java)

    val sources = SchemaUtils.listRecursive(folder) { pathMatcher.matches(it) }
    return buildList(sources.size + otherSources.size) {
        // Files that fail to parse yield null and are skipped.
        coroutineScope {
            sources.map { src ->
                async(Dispatchers.IO) {
                    try {
                        reader.readValue<PassiveSource>(src.toFile())
                    } catch (ex: IOException) {
                        logger.error("Failed to load configuration {}: {}", src, ex.toString())
                        null
                    }
                }
            }.awaitAll()
        }
            .filterNotNullTo(this)

        addAll(otherSources)
    }
}

private suspend fun readPushSources(files: Iterable<Path>, reader: ObjectReader): List<PushSource?> =
    coroutineScope {
        files.map { src ->
            async(Dispatchers.IO) {
                try {
                    reader.readValue<PushSource>(src.toFile())
                } catch (ex: IOException) {
                    logger.error("Failed to load configuration {}: {}", src, ex.toString())
                    null
                }
            }
        }.awaitAll()
    }

/** Reads source specifications with [mapper]; passive files are those [pathMatcher] accepts. */
class SourceCatalogue(private val mapper: ObjectMapper, private val pathMatcher: PathMatcher) {
    suspend fun passiveSources(specRoot: Path, sourceConfig: SourceConfig): List<PassiveSource> =
        readPassiveSources(mapper, specRoot, pathMatcher, sourceConfig)

    suspend fun pushSources(files: Iterable<Path>): List<PushSource> =
        readPushSources(files, mapper.readerFor(PushSource::class.java)).filterNotNull()
}
