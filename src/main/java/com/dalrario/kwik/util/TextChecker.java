/*
 * Validates input: checkText runs the shared static checker, which by default is an emptiness
 * test, and check shows an error toast and then throws InvalidTextException carrying the same
 * string resource when the checker rejects the input.
 */
package com.dalrario.kwik.util;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import app.common.ui.ResourceUtils;

public final class TextChecker {

    /**
     * Replacing this changes the rule that every checkText call uses.
     */
    public static Checker<String> checker = new EmptyTextChecker();

    public static void checkText(String input, @StringRes int errorMessageId)
            throws InvalidTextException {
        check(checker, input, errorMessageId);
    }

    public static <T> void check(Checker<T> checker,
            T input,
            @StringRes int errorMessageId) throws InvalidTextException {
        if (checker.isInvalid(input)) {
            ToastUtil.error(errorMessageId);
            throw new InvalidTextException(errorMessageId);
        }
    }

    public static class EmptyTextChecker
            implements Checker<String> {

        @Override
        public boolean isInvalid(String input) throws InvalidTextException {
            // Both null and "" count as invalid.
            return TextUtils.isEmpty(input);
        }

    }

    public static class InvalidTextException extends Exception {

        public InvalidTextException(@StringRes int errorId) {
            // Resolves the resource id to its text, so the exception message matches the toast.
            this(ResourceUtils.getString(errorId));
        }

        public InvalidTextException(String errorMessage) {
            super(errorMessage);
        }

    }

    public interface Checker<T> {

        boolean isInvalid(T input) throws InvalidTextException;

    }

}
