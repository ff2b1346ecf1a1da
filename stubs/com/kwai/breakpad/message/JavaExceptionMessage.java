package com.kwai.breakpad.message;

/** Stand-in for the crash SDK's record of an uncaught Java exception. */
public class JavaExceptionMessage extends ExceptionMessage {
}
