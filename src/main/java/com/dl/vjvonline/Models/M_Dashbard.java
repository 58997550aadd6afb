package com.dl.vjvonline.Models;

/**
 * One dashboard tile: its title, the name of its drawable, how a tap is routed ("class" or "url")
 * and, for "url", the page to open.
 */
public class M_Dashbard {
    private String title;
    private String image;
    private String intenttype;
    private String url;

    public M_Dashbard(String title, String image, String intenttype, String url) {
        this.title = title;
        this.image = image;
        this.intenttype = intenttype;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIntenttype() {
        return intenttype;
    }

    public String getUrl() {
        return url;
    }
}
