package org.garmevo.schema

/** Scope of a source specification; [lower] names its folder under the specification root. */
enum class Scope {
    PASSIVE;

    val lower: String = name.lowercase()
}
