package com.dl.vjvonline.Utils;

/**
 * Callback carrying dialog text together with device and date details.
 */
public interface checkdatetime {
    void checkhere(String title,String msg,String devid,String cdate,String posbtn,String fileno,String txtserialid);
}
