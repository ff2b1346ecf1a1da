/*
 * Holds a FragmentManager, the picker's activity and a BaseFragment in fields that can be changed.
 */
package g.m.d.h1.state;

import app.page.ThemedPageActivity;
import app.fragment.BaseFragment;

public class PickerHolder {
    public androidx.fragment.app.FragmentManager cropSession;
    public ThemedPageActivity activity;
    public BaseFragment pickedMedia;
}
