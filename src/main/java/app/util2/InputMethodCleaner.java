/*
 * Breaks the system InputMethodManager's hold on views of a closing context by reading its hidden
 * view fields through reflection and setting to null those whose view belongs to that exact
 * context object.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * <pre>
 *     desc    : 软键盘清理器
 * </pre>
 */
public final class InputMethodCleaner {
    /**
     * 通过反射清空{@link InputMethodManager}对属于该{@code context}的{@link View}的引用
     */
    public static void releaseInputMethod(Context context) {
        if (context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        //InputMethodManager中可能持有View引用的字段
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};

        for (String fieldName : fieldNames) {
            try {
                // A field missing on this platform version, or blocked access, throws; the error
                // is printed and the next field is tried.
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object o = field.get(imm);
                if (!(o instanceof View)) {
                    continue;
                }

                View view = (View)o;
                //如果该View所持有的Context不属于该次传递的Context，即可直接结束该方法，避免误伤
                if (view.getContext() != context) {
                    return;
                }
                field.set(imm, null); //将持有的引用切断，让系统进行回收

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
