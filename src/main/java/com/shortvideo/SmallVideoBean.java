package com.shortvideo;

/**
 * One page of the short video list.
 */
public class SmallVideoBean {
    /**
     * Gson fills these from the JSON keys of the same names. A missing key leaves the field null.
     */
    public String url;
    public String title;
    public String thumb;
}
