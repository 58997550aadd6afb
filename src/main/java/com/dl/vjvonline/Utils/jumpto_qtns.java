/*
 * Single-method callback that takes a question number as a string.
 */
package com.dl.vjvonline.Utils;

public interface jumpto_qtns {
    void jumpto_qtns(String number);
}
