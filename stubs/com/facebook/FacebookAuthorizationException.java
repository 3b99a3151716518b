// Stand-in for the Facebook SDK's FacebookAuthorizationException: a failed authorization.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
