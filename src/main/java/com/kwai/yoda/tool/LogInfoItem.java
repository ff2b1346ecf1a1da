/*
 * Serializable value that pairs a text string with an int color; the constructor sets both public
 * fields.
 */
package com.kwai.yoda.tool;

import java.io.Serializable;

public class LogInfoItem implements Serializable{

    public static final long serialVersionUID = -7086774248419905302L;

    public String mInfo;
    public int mTextColor;

    public LogInfoItem(String info, int textColor) {
        mInfo = info;
        mTextColor = textColor;
    }
}
