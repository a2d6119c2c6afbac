/*
 * Click callback that receives the clicked view of type V and its item.
 */
package com.lorreto.fithub.base;

public interface ItemViewCallback<V, T> {
    void onItemClick(V view, T item);
}
