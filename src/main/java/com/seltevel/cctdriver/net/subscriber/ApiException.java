/*
 * A checked exception that carries an integer result code alongside its message. ResultSubscriber
 * builds one from a non-zero result_code and reads the code back through getCode.
 */
package com.seltevel.cctdriver.net.subscriber;

/**
 * API异常
 */

public final class ApiException extends Exception {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
