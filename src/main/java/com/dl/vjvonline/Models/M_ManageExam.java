/*
 * Holds an exam schedule identifier, its end time and an exam-over flag, all as unparsed strings,
 * filled by the three-argument constructor or by the empty one plus setters.
 */
package com.dl.vjvonline.Models;

public class M_ManageExam {





    private String ExamSchId;
    private String EndTime;
    private String IsExamOver;

    public String getExamSchId() {
        return ExamSchId;
    }

    public void setExamSchId(String examSchId) {
        ExamSchId = examSchId;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getIsExamOver() {
        return IsExamOver;
    }

    public void setIsExamOver(String isExamOver) {
        IsExamOver = isExamOver;
    }

    public M_ManageExam(String examSchId, String endTime,String isExamOver) {
        ExamSchId = examSchId;
        EndTime = endTime;
        IsExamOver = isExamOver;
    }
    /**
     * Leaves all three fields null until the setters are called.
     */
    public M_ManageExam() {


    }
}
