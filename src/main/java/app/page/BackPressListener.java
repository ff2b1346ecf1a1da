package app.page;

/**
 * Offered each back press before the page handles it; returning true consumes the press.
 */
public interface BackPressListener {
    boolean onBackPressed();
}
