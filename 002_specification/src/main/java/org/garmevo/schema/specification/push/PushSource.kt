package org.garmevo.schema.specification.push

/** Specification of a push source. */
data class PushSource(val name: String? = null)
