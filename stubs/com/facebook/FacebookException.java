// Stand-in for Facebook's FacebookException: the error a login or share flow reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
