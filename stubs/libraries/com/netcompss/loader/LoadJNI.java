/*
 * Stand-in for FFmpeg4Android's LoadJNI (com.netcompss.loader), a native ffmpeg wrapper that was
 * never published. Transcoding cannot be had here, so run() leaves the video as it is: it copies
 * the command's input (after "-i") to its output (the last argument) when the two differ, and
 * writes the log <workFolder>vk.log that ProgressCalculator and GeneralUtils.getReturnCodeFromLog
 * read: a start line, then "Transcoding Status: Finished OK" (or "Transcoding Status: Failed" when
 * the copy fails). fExit() stops a running copy.
 */
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LoadJNI {

    private volatile boolean exitRequested = false;

    public LoadJNI() {
    }

    public void run(String[] command, String workFolder, Context context) throws CommandValidationException {
        exitRequested = false;
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            }
        }
        if (input == null || command.length < 4) {
            throw new CommandValidationException("Command has no -i input or no output path");
        }
        String output = command[command.length - 1];

        File log = new File(workFolder, GeneralUtils.LOG_FILE_NAME);
        GeneralUtils.writeLog(log, GeneralUtils.LOG_STARTED + System.nanoTime() + "\n", false);

        boolean ok;
        try {
            File in = new File(input);
            File out = new File(output);
            if (!in.getCanonicalPath().equals(out.getCanonicalPath())) {
                copy(in, out);
            }
            ok = !exitRequested;
        } catch (IOException e) {
            ok = false;
        }
        GeneralUtils.writeLog(log, ok ? GeneralUtils.STATUS_OK + "\n" : GeneralUtils.STATUS_FAILED + "\n", true);
    }

    private void copy(File in, File out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out, false)) {
            int read;
            while ((read = is.read(buffer)) != -1) {
                if (exitRequested) {
                    throw new IOException("Stopped by fExit");
                }
                os.write(buffer, 0, read);
            }
        }
    }

    /** Stops a running run(); it then logs a failed status. */
    public void fExit(Context context) {
        exitRequested = true;
    }
}
