/*
 * Manages the "media" folders in the app's external storage on each volume. It can delete them
 * recursively on a background thread, and it can pick the mounted folder with the most free space.
 * getExternalFilesDirs gives one entry per storage volume. Both deletion and selection skip null
 * entries and entries not in the MEDIA_MOUNTED state. Free space is measured in whole megabytes
 * through StatFs, and the minimum passed to the selector is compared in the same unit.
 */
package com.bradatra.android.downloader.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bradatra.android.downloader.drm.DrmLicenseDownloader;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FileUtils {

    private static final String TAG = "FileUtils";

    private static final String TARGET_MEDIA_FOLDER = "media";

    private static void deleteAllMediaFolders(Context context) {
        File[] externalFileDirs = context.getExternalFilesDirs(FileUtils.TARGET_MEDIA_FOLDER);
        for (File externalFileDir : externalFileDirs) {
            if (externalFileDir != null && isPathMounted(externalFileDir)) {
                    if (externalFileDir.exists()) {
                        deleteRecursive(externalFileDir);
                    }
                }
        }
    }

    public static void
    deleteAllMediaFoldersAsync(final Context context) {
        // Each call builds a new single-thread executor, so the caller returns at once and the
        // work runs on another thread. The media folders are removed before the asset keys root
        // folder.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            deleteAllMediaFolders(context);
            // Also deletes the asset keys root folder reported by DrmLicenseDownloader, so
            // deleting all media removes that folder too.
            File file = new File(DrmLicenseDownloader.Companion.getAssetKeysRootFolder(context));
            deleteRecursive(file);
        });
    }

    public static void deleteAssetMediaAsync(File assetFolder) {
        Executor executor = Executors.newSingleThreadExecutor();
        // Runs on its own new single-thread executor and returns before the folder is gone, so
        // callers cannot rely on it being deleted yet.
        executor.execute(() -> deleteRecursive(assetFolder));
    }

    /**
     * Depth-first: children are deleted before their parent, because File.delete removes only
     * empty directories. A path that does not exist is a no-op, and a failed delete is ignored.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    // Free space on the given path, in megabytes.
    public static long getAvailableSpaceForStoragePath(File path) {
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Example: 4096-byte blocks with 512,000 available gives 2,097,152,000 bytes, which is
        // exactly 2000 MB. The integer division drops any partial megabyte.
        return (blockSize * availableBlocks) / (1024 * 1024);
    }

    // Mounted media folder with the most free space above the given minimum, or null if none qualifies.
    public static String getMediaPathWithMostAvailableSpace(Context context, long minRequiredSpace) {
        // Keyed by free megabytes, so when two volumes have the same count, only the path put last
        // is kept.
        Map<Long, String> mediaPaths = new HashMap<>();
        File[] externalFileDirs = context.getExternalFilesDirs(FileUtils.TARGET_MEDIA_FOLDER);
        for (File externalFileDir : externalFileDirs) {
            if (externalFileDir != null && isPathMounted(externalFileDir)) {
                long availableSpace = getAvailableSpaceForStoragePath(externalFileDir);
                // The test is strictly greater, so a volume with exactly minRequiredSpace
                // megabytes free is not a candidate.
                if (availableSpace > minRequiredSpace) {
                    mediaPaths.put(availableSpace, externalFileDir.getAbsolutePath());
                }
            }
        }
        // Example: volumes with 800 and 3000 MB free and a minimum of 1000 leave only the 3000 MB
        // entry, so that path is returned.
        return mediaPaths.size() != 0
               ? mediaPaths.get(Collections.max(mediaPaths.keySet()))
               : null;
    }

    private static boolean isPathMounted(File file) {
        // Checks the state of the volume that holds the given path, not just the primary external
        // storage.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(file));
    }
}
