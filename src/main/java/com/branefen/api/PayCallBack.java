/*
 * Receives payment outcomes: success, first-time success, or error.
 */
package com.branefen.api;

public interface PayCallBack {
    void onPaySuccess() ;
    void onFirstPaySuccess() ;
    void onPayError() ;
}
