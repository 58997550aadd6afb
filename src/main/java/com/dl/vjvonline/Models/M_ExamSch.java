/*
 * Carries one exam schedule record as plain strings: identifiers, course, date and time bounds,
 * titles, counts, marks, instruction text and flags. Values are stored exactly as given, with no
 * parsing, validation or defaults, so the format of dates, times and numeric fields is whatever
 * the caller supplies. A record is filled either all at once through the seventeen-argument
 * constructor or piecemeal through the empty constructor and the setters, and every getter returns
 * its stored field unchanged.
 */
package com.dl.vjvonline.Models;

public class M_ExamSch {

    private String ExamSchId;
    private String cource;
    /**
     * This is the only field the full constructor does not set, so it stays null unless setSection
     * is called afterwards.
     */
    private String section;
    private String Dated;
    private String StartTime;
    private String EndTime;
    /**
     * IsCompleted, IsRandom and ShowResult are flags kept as strings, so any test of them must
     * compare text rather than a boolean.
     */
    private String IsCompleted;
    private String ExamTitle;
    /**
     * TotalQtns, Duration and TotalMarks are numbers held as text, so callers must parse them and
     * handle a null or non-numeric value themselves.
     */
    private String TotalQtns;
    private String Duration;
    private String TotalMarks;
    private String cource_title;
    private String exam_type;

    public String getInstruction() {
        return Instruction;
    }

    public void setInstruction(String instruction) {
        Instruction = instruction;
    }

    private String Instruction;
    private String QtnTypeID;

    private String ExamSchTitle;
    private String ShowResult;


    private String IsRandom;




    public String getCource_title() {
        return cource_title;
    }

    public void setCource_title(String cource_title) {
        this.cource_title = cource_title;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public String getExamSchTitle() {
        return ExamSchTitle;
    }

    public void setExamSchTitle(String examSchTitle) {
        ExamSchTitle = examSchTitle;
    }

    public String getIsRandom() {
        return IsRandom;
    }

    public void setIsRandom(String isRandom) {
        IsRandom = isRandom;
    }

    public String getShowResult() {
        return ShowResult;
    }

    public void setShowResult(String showResult) {
        ShowResult = showResult;
    }

    public String getQtnTypeID() {
        return QtnTypeID;
    }

    public void setQtnTypeID(String qtnTypeID) {
        QtnTypeID = qtnTypeID;
    }





    public String getCource() {
        return cource;
    }

    public void setCource(String cource) {
        this.cource = cource;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDated() {
        return Dated;
    }

    public void setDated(String dated) {
        Dated = dated;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getExamSchId() {
        return ExamSchId;
    }

    public void setExamSchId(String examSchId) {
        ExamSchId = examSchId;
    }

    public String getIsCompleted() {
        return IsCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        IsCompleted = isCompleted;
    }

    public String getExamTitle() {
        return ExamTitle;
    }

    public void setExamTitle(String examTitle) {
        ExamTitle = examTitle;
    }

    public String getTotalQtns() {
        return TotalQtns;
    }

    public void setTotalQtns(String totalQtns) {
        TotalQtns = totalQtns;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    /**
     * Arguments are unchecked positional strings, so order matters: the last two are IsRandom then
     * ShowResult, the reverse of the field declaration order, and swapping them at a call site
     * would silently exchange the two flags.
     */
    public M_ExamSch(String examSchId, String cource, String dated, String startTime, String endTime, String isCompleted, String examTitle, String totalQtns, String duration
            , String totalMarks, String cource_title, String exam_type,String Instruction, String QtnTypeID, String ExamSchTitle, String IsRandom, String ShowResult) {
        ExamSchId = examSchId;
        this.cource = cource;
        Dated = dated;
        StartTime = startTime;
        EndTime = endTime;
        IsCompleted = isCompleted;
        ExamTitle = examTitle;
        TotalQtns = totalQtns;
        this.Duration = duration;
        TotalMarks = totalMarks;
        this.cource_title = cource_title;
        this.exam_type = exam_type;
        // Here and below, each parameter has the same name as its field, so the this prefix is
        // required; without it the parameter would be assigned to itself and the field would stay
        // null.
        this.Instruction= Instruction;
        this.QtnTypeID = QtnTypeID;
        this.ExamSchTitle = ExamSchTitle;
        this.ShowResult = ShowResult;
        this.IsRandom = IsRandom;
    }


    /**
     * Leaves every field null, so a record built this way must be filled through the setters
     * before its getters return anything useful.
     */
    public M_ExamSch() {

    }
}
