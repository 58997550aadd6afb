/*
 * Single-method callback taking a schedule id, end time and exam date.
 */
package com.dl.vjvonline.Utils;

public interface IsExamEnded {
    void IsExamEnded(String examSchId,String endtime,String examDate);
}
