package app.comment.viewmodel;

/**
 * The variable ids of the comment layouts' bindings, numbered as data binding numbers them: 0 stands
 * for every variable, the names follow in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int actions = 1;
    public static final int clickHandler = 2;
    public static final int comment = 3;
    public static final int commentViewModel = 4;
    public static final int feed = 5;
    public static final int handler = 6;
    public static final int listener = 7;
    public static final int loader = 8;
    public static final int model = 9;
    public static final int presenter = 10;
    public static final int viewModel = 11;
}
