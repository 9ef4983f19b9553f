package org.garmevo.schema.registration;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Stores schema topic backups, with correct and invalid versions written through separate methods;
 * storage and loading may throw IOException.
 */
public interface SchemaBackupStorage {
    /** Store a new correct version of the backup. */
    void store(SchemaTopicBackup backup) throws IOException;

    /** Store an invalid version of the backup. */
    void storeInvalid(SchemaTopicBackup backup) throws IOException;

    /** Load an existing backup. */
    SchemaTopicBackup load() throws IOException;

    /** Backup path. */
    Path getPath();
}
