/*
 * Immutable holder pairing a value with an integer code and a message, each readable as a public
 * final field or through its getter.
 */
package app.holder;

public class Result2<T> {

  public final T value;
  public final int code;
  public final String message;



  public Result2(T value, int code, String message, String requestUrl, long startTime, long endTime) {
    this.value = value;
    this.code = code;
    this.message = message;

  }


  public T getValue() {
    return value;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

}
