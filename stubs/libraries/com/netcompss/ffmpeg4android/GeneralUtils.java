/*
 * Stand-in for FFmpeg4Android's GeneralUtils (com.netcompss.ffmpeg4android), a library that was
 * never published. Helpers PostService calls around LoadJNI: the storage permission request, a
 * file copy into a folder and the final status line of the vk.log that LoadJNI writes.
 */
package com.netcompss.ffmpeg4android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

public final class GeneralUtils {

    public static final String LOG_FILE_NAME = "vk.log";
    public static final String LOG_STARTED = "Transcoding started ";
    public static final String STATUS_OK = "Transcoding Status: Finished OK";
    public static final String STATUS_FAILED = "Transcoding Status: Failed";
    /** Written by ProgressCalculator once it has reported a run's end. */
    public static final String LOG_REPORTED = "Progress reported";

    private static final int PERMISSIONS_REQUEST_CODE = 1;

    private GeneralUtils() {
    }

    /**
     * From Android M on, asks for storage write access when it is not granted yet (only when
     * request is true). Does nothing without an activity.
     */
    public static void checkForPermissionsMAndAbove(Activity activity, boolean request) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (request && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    /** Copies the file into the folder under its own name; false when it is missing or cannot be copied. */
    public static boolean copyFileToFolder(String filePath, String folderPath) {
        if (filePath == null || folderPath == null) {
            return false;
        }
        File source = new File(filePath);
        File target = new File(folderPath, source.getName());
        if (!source.isFile()) {
            return false;
        }
        try {
            if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
                return true;
            }
            byte[] buffer = new byte[16 * 1024];
            try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(target)) {
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The status line of the log: STATUS_OK or STATUS_FAILED, or "Transcoding Status: Unknown" while
     * the log has none.
     */
    public static String getReturnCodeFromLog(String logPath) {
        String status = "Transcoding Status: Unknown";
        String log = readLog(logPath);
        if (log.contains(STATUS_FAILED)) {
            status = STATUS_FAILED;
        } else if (log.contains(STATUS_OK)) {
            status = STATUS_OK;
        }
        return status;
    }

    static String readLog(String logPath) {
        StringBuilder sb = new StringBuilder();
        File file = new File(logPath);
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    public static void writeLog(File log, String text, boolean append) {
        File parent = log.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new FileWriter(log, append)) {
            writer.write(text);
        } catch (IOException e) {
            // Without a log the progress stays at 0 and the status unknown.
        }
    }
}
