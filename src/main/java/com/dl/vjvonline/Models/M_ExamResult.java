package com.dl.vjvonline.Models;

/**
 * One row of a result list: a heading and its detail lines. A published result carries its
 * schedule id so the row can open the detailed result; a question row has none.
 */
public class M_ExamResult {
    private String ExamSchId;
    private String title;
    private String detail;

    public M_ExamResult(String examSchId, String title, String detail) {
        ExamSchId = examSchId;
        this.title = title;
        this.detail = detail;
    }

    public String getExamSchId() {
        return ExamSchId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
