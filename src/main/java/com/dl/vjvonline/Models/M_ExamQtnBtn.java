/*
 * Holds one question number as text, read and written through its two accessors.
 */
package com.dl.vjvonline.Models;

public class M_ExamQtnBtn {
    String qtn_num;

    public String getQtn_num() {
        return qtn_num;
    }

    public void setQtn_num(String qtn_num) {
        this.qtn_num = qtn_num;
    }

}
