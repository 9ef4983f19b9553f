package org.garmevo.schema.specification.config

import org.garmevo.schema.specification.passive.PassiveSource

/** Sources given in configuration rather than in specification files. */
data class SourceConfig(val passive: List<PassiveSource> = emptyList())
