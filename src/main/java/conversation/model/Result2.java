/*
 * Generic result holding an int code, optional data and an optional message. withMessage sets the
 * message and returns the same instance, so it can be chained after a constructor; with the
 * one-argument constructor data stays null.
 */
package conversation.model;

import androidx.annotation.NonNull;

public class Result2<T> {
    public String message;
    @NonNull
    public int code;
    
    public T data;
    
    public String getMessage() {
        return message;
    }
    
    public T getData() {
        return data;
    }
    
    @NonNull
    public int getCode() {
        return code;
    }
    
    public Result2(int code) {
        this.code = code;
    }
    
    public Result2<T> withMessage(String message) {
        this.message = message;
        return this;
    }
    
    public Result2(int code, T data) {
        this.data = data;
        this.code = code;
    }
}
