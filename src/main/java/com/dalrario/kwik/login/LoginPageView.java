/*
 * A constraint layout that inflates login_base_items_layout into itself; the shorter constructors
 * pass null attributes and style 0 down to the three-argument one.
 */
package com.dalrario.kwik.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LoginPageView extends ConstraintLayout {
    public LoginPageView(Context context) {
        this(context, null);
    }

    public LoginPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.inflate(getContext(), R.layout.login_base_items_layout, this);
    }
}
