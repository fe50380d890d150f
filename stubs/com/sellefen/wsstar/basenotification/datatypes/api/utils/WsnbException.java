// Stand-in for the WS-BaseNotification helpers' exception.
package com.sellefen.wsstar.basenotification.datatypes.api.utils;

public class WsnbException extends Exception {

    public WsnbException(Throwable cause) {
        super(cause);
    }
}
