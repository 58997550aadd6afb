/*
 * Single-method callback that hands over an exam schedule id for submitting.
 */
package com.dl.vjvonline.Utils;

public interface i_submitExam {
    void submitData(String schid);
}
