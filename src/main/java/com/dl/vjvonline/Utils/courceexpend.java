/*
 * Single-method callback that passes a name for refreshing a view.
 */
package com.dl.vjvonline.Utils;

public interface courceexpend {
    void refreshview(String name);
}
