package com.dl.vjvonline.Utils;

/**
 * Callback that shows a dialog with a message, a button label and a heading.
 */
public interface showDialog {
    void showdlg(String message, String btnText, String head);
}
