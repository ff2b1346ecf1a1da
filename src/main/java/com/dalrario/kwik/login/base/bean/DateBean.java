/*
 * Holds one picker entry: what kind of date field it is, its display text and its numeric value.
 */
package com.dalrario.kwik.login.base.bean;

public class DateBean{
    public enum DateType {
        YEAR, MONTH, DAY, HOLD,
    }
    public DateType type;
    public String text;
    public int value;
    public DateBean(DateType type, String text, int value) {
        this.type = type;
        this.text = text;
        this.value = value;
    }
}
