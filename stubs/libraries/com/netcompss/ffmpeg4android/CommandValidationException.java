/*
 * Stand-in for FFmpeg4Android's CommandValidationException (com.netcompss.ffmpeg4android), a
 * library that was never published: LoadJNI.run throws it for a command it cannot read (no
 * "-i <input>" or no output path).
 */
package com.netcompss.ffmpeg4android;

public class CommandValidationException extends Exception {

    public CommandValidationException(String message) {
        super(message);
    }
}
