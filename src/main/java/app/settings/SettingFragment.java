/*
 * Hosts the settings list. onCreateView inflates the layout and attaches a new
 * SettingListPresenter to it, and onActivityCreated later binds a fresh SettingModel with a caller
 * context built from the host activity and this fragment.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.settings.R;

import app.fragment.BaseFragment;
import app.page.ThemedPageActivity;
import app.settings.main.SettingCallerContext;
import app.settings.main.SettingListPresenter;
import app.settings.main.SettingModel;

public class SettingFragment extends BaseFragment {
    public SettingListPresenter presenter;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SettingModel model = new SettingModel();
        // The host activity must be a ThemedPageActivity, or this cast throws.
        SettingCallerContext callerContext = new SettingCallerContext((ThemedPageActivity) getActivity(),this);

        // presenter is non-null here because onCreateView runs before onActivityCreated.
        presenter.bindModel(model, callerContext);
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);

        // 创建 presenter
        presenter = new SettingListPresenter();
        presenter.attachView(view);

        return view;
    }
}
