/*
 * Single-method callback that receives permissions as one string argument.
 */
package com.dl.vjvonline.Utils;

public interface takepermission {
    void permissions(String list);
}
