/*
 * Unchecked, so no throws clause is needed; it carries either a message or a cause.
 */
package com.dorvivan.qiuhl.bleraa.pv.reflect;

// 反射调用失败时抛出的异常
public class ReflectException extends RuntimeException {

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
