package com.gallarel.uisdk.ui;

/**
 * What the upload screen's dialog (message 2) shows: title, message and the two button texts.
 */
public class DialogContent {
    private String title;
    String message;
    String ack;
    String cancel;

    public String getTitle() {
        return title;
    }
}
