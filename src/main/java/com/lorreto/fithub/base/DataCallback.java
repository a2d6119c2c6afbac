/*
 * Delivers either a loaded value of type T or the exception that stopped it.
 */
package com.lorreto.fithub.base;

public interface DataCallback<T> {
    void onDataCallback(T data);
    void onDataError(Exception e);
}
