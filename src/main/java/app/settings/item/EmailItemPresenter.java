/*
 * Shows a fixed contact email on its row and copies that same address to the clipboard on tap,
 * confirming with a toast.
 */
package app.settings.item;

import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.util.ToastUtil;

import app.config.DrawableBuilder;
import app.core.presenter.Presenter2;
import app.util2.Clipboard;

public class EmailItemPresenter extends Presenter2 {
    public TextView emailView;

    @Override
    public void onBind2(@androidx.annotation.NonNull Object model, @androidx.annotation.NonNull Object data) {
        super.onBind2(model, data);


        // This literal must match the one copied in onClick, or the row would show one address and
        // copy another.
        emailView.setText("service@sampleapp.example");

        getView2().setBackground(DrawableBuilder.color(R.color.color_transparent).build());

        getView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clipboard.copyText("service@sampleapp.example");
                ToastUtil.normal(R.string.copyed_to_clipboard);
            }
        });

    }


    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // onBind2 dereferences emailView, so this lookup has to happen before binding.
        emailView = (TextView) findChildView(R.id.email_tv);
    }


}
