/*
 * Click callback that receives the item of type T.
 */
package com.lorreto.fithub.base;

public interface ItemCallback<T> {
    void onItemClick(T item);
}
