package com.dl.vjvonline.Utils;

/**
 * Callback that checks an exam's date and time window before the exam opens.
 */
public interface checkdatetime {
    void checkhere(String examDate,String startTime,String endTime,String examSchId,String examType,String isRandom,String showResult);
}
