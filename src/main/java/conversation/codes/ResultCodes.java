/*
 * Static helpers for integer codes: buildKey joins a target and its type into a map key, and the
 * remaining methods compare an int against fixed values or ranges.
 */
package conversation.codes;

public class ResultCodes {
    
    /**
     * Joins with an underscore, e.g. ("a", 2) gives "a_2".
     */
    public static String buildKey(String conversation, int type) {
        return conversation + "_" + type;
    }
    
    /**
     * True for 100 through 199 except 198; e.g. 150 gives true, while 198 and 200 give false.
     */
    public static boolean isTransient(int code) {
        return !isCodeNotFound(code) && inRetryRange(code);
    }
    
    public static boolean isPending(int code) {
        return isStatusContinue(code);
    }
    
    public static boolean isCodeNotFound(int code) {
        return code == 198;
    }
    
    public static boolean isNone(int code) {
        return -1 == code;
    }
    
    public static boolean isTypeSingle(int code) {
        return code == 1;
    }
    
    public static boolean isTypeFirst(int code) {
        return code == 1;
    }
    
    public static boolean isTypeTwo(int code) {
        return 2 == code;
    }
    
    public static boolean isTypeEleven(int code) {
        return code == 11;
    }
    
    public static boolean inRetryRange(int code) {
        return code >= 100 && code <= 199;
    }
    
    public static boolean isStatus101(int code) {
        return code == 101;
    }
    
    public static boolean isStatusContinue(int code) {
        return code == 100;
    }
}
