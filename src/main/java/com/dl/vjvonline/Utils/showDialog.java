package com.dl.vjvonline.Utils;

/**
 * Callback that shows a dialog with a title, a message and a positive-button label.
 */
public interface showDialog {
    void showdlg(String title, String msg, String posbhn);
}
