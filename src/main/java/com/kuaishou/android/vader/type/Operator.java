package com.kuaishou.android.vader.type;

/**
 * How a matching condition compares a log's value; noop is the operator of a condition that
 * names none.
 */
public enum Operator {
    noop
}
