package app.core.main.essay.config.expression;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Sizes and positions of an essay template. Templates are laid out on a canvas DESIGN_WIDTH units
 * wide; once the preview is attached, a unit is the preview's width divided by that, so the
 * template scales with the preview (before that, a unit is a pixel).
 *
 * <p>Expressions (shader positions, widths, rotations) are arithmetic on numbers and the view's
 * own size: {@code + - * /}, parentheses, unary minus, and the names {@code w} / {@code width} and
 * {@code h} / {@code height} for the view's width and height in pixels, e.g. {@code "-w/2"} or
 * {@code "(w+h)*0.5"}. An empty expression is 0; one that can't be read is 0 as well.
 */
public final class ExpressionEvaluator {
    public static final float DESIGN_WIDTH = 720f;

    private static WeakReference<View> container = new WeakReference<>(null);

    private ExpressionEvaluator() {
    }

    /** The preview the template is shown in; its width sets the unit. */
    public static void attach(View preview) {
        container = new WeakReference<>(preview);
    }

    /** Pixels per template unit. */
    public static float scale() {
        View preview = container.get();
        return preview == null || preview.getWidth() <= 0 ? 1f : preview.getWidth() / DESIGN_WIDTH;
    }

    public static int toPixels(float units) {
        return Math.round(units * scale());
    }

    /** A size in template units, in pixels. */
    public static float evaluate(float units) {
        return units * scale();
    }

    public static float evaluate(String expression, View view) {
        if (TextUtils.isEmpty(expression)) {
            return 0f;
        }
        try {
            Parser parser = new Parser(expression, view.getWidth(), view.getHeight());
            float value = parser.sum();
            return parser.atEnd() ? value : 0f;
        } catch (RuntimeException unreadable) {
            return 0f;
        }
    }

    private static final class Parser {
        private final String text;
        private final float width;
        private final float height;
        private int pos;

        Parser(String text, float width, float height) {
            this.text = text;
            this.width = width;
            this.height = height;
        }

        boolean atEnd() {
            skipSpaces();
            return pos == text.length();
        }

        float sum() {
            float value = product();
            while (true) {
                if (take('+')) {
                    value += product();
                } else if (take('-')) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        float product() {
            float value = factor();
            while (true) {
                if (take('*')) {
                    value *= factor();
                } else if (take('/')) {
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        float factor() {
            if (take('-')) {
                return -factor();
            }
            if (take('(')) {
                float value = sum();
                if (!take(')')) {
                    throw new IllegalArgumentException("')' expected at " + pos);
                }
                return value;
            }
            skipSpaces();
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            String token = text.substring(start, pos);
            switch (token) {
                case "w":
                case "width":
                    return width;
                case "h":
                case "height":
                    return height;
                default:
                    return Float.parseFloat(token);
            }
        }

        boolean take(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        void skipSpaces() {
            while (pos < text.length() && text.charAt(pos) == ' ') {
                pos++;
            }
        }
    }
}
