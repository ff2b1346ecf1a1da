package app.evmero.log.page;

/**
 * The action a page was left through (an element and its params): pages opened from it report it
 * as their refer element.
 */
public final class Element {
    public final String action;
    public final String params;

    public Element(String action, String params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public String toString() {
        return "Element{action=" + action + ", params=" + params + "}";
    }
}
