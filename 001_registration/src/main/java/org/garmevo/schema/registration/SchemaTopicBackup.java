package org.garmevo.schema.registration;

/** A backup of the schema topic, as kept by {@link SchemaBackupStorage}. */
public class SchemaTopicBackup {
}
