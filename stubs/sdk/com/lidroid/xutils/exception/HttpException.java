// Stand-in for xUtils 2's HttpException: a transport or HTTP status failure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
