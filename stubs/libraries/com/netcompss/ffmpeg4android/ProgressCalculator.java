/*
 * Stand-in for FFmpeg4Android's ProgressCalculator (com.netcompss.ffmpeg4android), a library that
 * was never published. Reads the vk.log that the LoadJNI stand-in writes: 0 while no run has
 * started or the last run's end was already reported, 50 while a run copies, 100 once it
 * finished OK. A failed run throws, so the caller's progress loop ends with its failure path.
 * initCalcParamsForNextInter() marks the finished run as reported, so the next calculator does
 * not take this old log for its own run.
 */
package com.netcompss.ffmpeg4android;

import java.io.File;

public class ProgressCalculator {

    private final String logPath;

    public ProgressCalculator(String logPath) {
        this.logPath = logPath;
    }

    public int calcProgress() {
        String log = GeneralUtils.readLog(logPath);
        if (log.isEmpty() || log.contains(GeneralUtils.LOG_REPORTED)) {
            return 0;
        }
        if (log.contains(GeneralUtils.STATUS_FAILED)) {
            throw new IllegalStateException(GeneralUtils.STATUS_FAILED);
        }
        if (log.contains(GeneralUtils.STATUS_OK)) {
            return 100;
        }
        return log.contains(GeneralUtils.LOG_STARTED) ? 50 : 0;
    }

    public void initCalcParamsForNextInter() {
        GeneralUtils.writeLog(new File(logPath), GeneralUtils.LOG_REPORTED + "\n", true);
    }
}
