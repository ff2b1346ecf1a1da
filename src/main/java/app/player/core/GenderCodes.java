/*
 * Maps the one-letter singer codes M, F and D to MALE, FEMALE and COMBINE; other codes give null.
 */
package app.player.core;

/**
 * Singer gender codes.
 */
public final class GenderCodes {

  public static String toGenderLabel(String code) {
    switch (code) {
      case "M":
        return "MALE";

      case "F":
        return "FEMALE";

      case "D":
        return "COMBINE";
    }
    return null;
  }

}
