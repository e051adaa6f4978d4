package com.veldavex.sdk.exception;

/** An error of the SDK: its code, message and level. */
public class OTException extends Exception {
    private final int code;
    private final ErrorLevel level;

    public OTException(int code, String message, ErrorLevel level) {
        super(message);
        this.code = code;
        this.level = level;
    }

    public int getCode() {
        return code;
    }

    public ErrorLevel getLevel() {
        return level;
    }
}
