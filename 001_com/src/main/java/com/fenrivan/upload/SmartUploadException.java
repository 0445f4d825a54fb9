/*
 * A checked exception that carries a message; its constructor is package-private, so only classes
 * in this package can create it.
 */
package com.fenrivan.upload;

/**
 * 异常
 * 
 */
public class SmartUploadException extends Exception {
    SmartUploadException(String desc) {
        super(desc);
    }
}
