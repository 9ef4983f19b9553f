package org.garmevo.schema.specification.passive

/** Specification of a passive source. */
data class PassiveSource(val name: String? = null)
