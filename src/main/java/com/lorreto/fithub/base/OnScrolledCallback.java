/*
 * Callback that receives a scroll distance as one int value.
 */
package com.lorreto.fithub.base;

public interface OnScrolledCallback {
    void onScrolled(int distance);
}
