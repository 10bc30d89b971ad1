/*
 * Declares delete, recursive delete and replace operations that report failure with IOException.
 * INSTANCE implements them with java.io.File, and replace relies on delete's handling of a missing
 * target.
 */
package app.files;

import java.io.File;
import java.io.IOException;

/**
 * File operations that throw IOException on failure.
 */
public interface FileOps {

    FileOps INSTANCE = new FileOps() {
        @Override
        public void delete(File target) throws IOException {
            // A false return is an error only if the file still exists, so deleting a missing file
            // succeeds.
            if (!target.delete() && target.exists()) {
                throw new IOException("failed to delete " + target);
            }
        }

        @Override
        public void deleteRecursively(File directory) throws IOException {
            File[] files = directory.listFiles();
            // listFiles returns null for a path that is not a directory or cannot be read.
            if (files == null) {
                throw new IOException("not a readable directory: " + directory);
            }
            // Subdirectories are emptied before their own delete, since File.delete cannot remove
            // a non-empty directory; the directory passed in is emptied but not removed.
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                }
                // Here any false return throws, without the existence check that delete uses.
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }

        @Override
        public void replace(File from, File to) throws IOException {
            // The target is removed first because renameTo can fail when the destination exists; a
            // missing target passes because delete tolerates it. Between the two steps neither
            // file sits at the target path.
            delete(to);
            if (!from.renameTo(to)) {
                throw new IOException("failed to rename " + from + " to " + to);
            }
        }
    };

    void delete(File target) throws IOException;

    void deleteRecursively(File directory) throws IOException;

    void replace(File from, File to) throws IOException;
}
