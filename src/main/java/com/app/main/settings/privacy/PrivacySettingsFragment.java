/*
 * Privacy settings screen with switches for a private account and for comment restriction, a row
 * choosing who may message the user, and a row that opens the blacklist. onViewCreated finds the
 * views, sets the switches from the Me profile and only then attaches the listeners. A switch
 * change sends changePrivateOption: on success Me is updated and the switch is redrawn, and on
 * failure the switch is set to the opposite value. Every redraw detaches the listener around
 * setChecked so it does not send another request. Turning the private account on first asks for
 * confirmation in a dialog.
 */
package com.app.main.settings.privacy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.block.BlacklistActivity;

import app.page.ThemedPageActivity;
import app.fragment.BaseFragment;
import app.media.util.ErrorHandler;
import app.design.bottomdialog.BottomMenuDialog;
import app.design.bottomdialog.ThemedDialogFragment;
import app.settings.report.PrivacySettingsReporter;
import app.errorhandling.ErrorLogConsumer;
import com.app.main.settings.api.SettingsApi;
import settings.theme.ThemeDrawablesKt;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.util2.DialogUtils;
import app.util2.view.ViewClickHelper;
import app.config.DrawableBuilder;
import app.common.ui.ResourceUtils;

public class PrivacySettingsFragment extends BaseFragment {

    /**
     * Kept after the view is destroyed, so onCreateView inflates the layout only once and later
     * calls return the same tree.
     */
    public View rootView;
    public SwitchCompat privateAccountSwitch;
    public SwitchCompat commentRestrictionSwitch;
    public View messagePermissionView;
    public TextView messagePermissionText;
    public View blockLayout;
    public ImageView messageArrow;
    public ImageView blockArrow;

    /**
     * Turning the switch on waits for confirmation; turning it off sends the request at once. The
     * cast requires the host activity to be a ThemedPageActivity.
     */
    public CompoundButton.OnCheckedChangeListener privateAccountListener = (buttonView, isChecked) -> {
        if (isChecked) {
            ThemedPageActivity activity = (ThemedPageActivity) getActivity();
            ThemedDialogFragment.DialogBuilder dialogBuilder = new ThemedDialogFragment.DialogBuilder();
            dialogBuilder.setTitleRes(R.string.private_user_double_check_title);
            dialogBuilder.setMessageRes(R.string.private_user_double_check_prompt);

            dialogBuilder.setPositiveButtonRes(R.string.setting_turn_on, (dialog -> {
                dialog.dismiss();
                // isChecked is true on this path, so confirming asks for a private account.
                requestPrivateAccount(isChecked);
            }));

            dialogBuilder.setNegativeButtonRes(R.string.cancel, (dialog -> {
                dialog.dismiss();
                // Both the negative button and cancelling the dialog set the switch back to off
                // without a request, and this is also reported through refreshPrivateSwitch.
                refreshPrivateSwitch(!isChecked);
            }));
            dialogBuilder.setOnCancelListener(dialog -> {
                refreshPrivateSwitch(!isChecked);
            });
            DialogUtils.showDialog(activity, dialogBuilder.create());
        } else {
            requestPrivateAccount(isChecked);
        }

    };
    /**
     * Every toggle sends a request right away, with no confirmation.
     */
    public CompoundButton.OnCheckedChangeListener commentListener = (buttonView, isChecked) -> {
        requestCommentDeny(isChecked);
    };


    public static PrivacySettingsFragment newInstance() {
        return new PrivacySettingsFragment();
    }

    public void openBlacklist() {
        BlacklistActivity.start((ThemedPageActivity) getActivity());
    }

    /**
     * The stored value maps 0 to everyone, 1 to followers and 2 to friends, and the tinted check
     * icon marks the current item; any other value marks no item.
     */
    public void showMessagePermissionDialog() {
        int currentSelect = Me.getInstance().getMessagePrivacy();

        BottomMenuDialog.MenuItem everyone = new BottomMenuDialog.MenuItem(R.string.everyone);
        BottomMenuDialog.MenuItem followers = new BottomMenuDialog.MenuItem(R.string.people_followed);
        BottomMenuDialog.MenuItem friends = new BottomMenuDialog.MenuItem(R.string.setting_friends);

        if (currentSelect == 0) {
            everyone.setSelectedIcon(DrawableBuilder.tinted(R.drawable.ic_titlebar_confirm, R.color.color_474747).build());
        } else if (currentSelect == 1) {
            followers.setSelectedIcon(DrawableBuilder.tinted(R.drawable.ic_titlebar_confirm, R.color.color_474747).build());
        } else if (currentSelect == 2) {
            friends.setSelectedIcon(DrawableBuilder.tinted(R.drawable.ic_titlebar_confirm, R.color.color_474747).build());
        }
        final BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.addItem(everyone);
        builder.addItem(followers);
        builder.addItem(friends);
        // The argument is compared with the string resource ids used to build the items; any other
        // value leaves showAll at -1, and nothing is sent.
        builder.setItemClickListener(index -> {
            int showAll = -1;
            if (R.string.everyone == index) {
                showAll = 0;
            } else if (R.string.people_followed == index) {
                showAll = 1;
            } else if (R.string.setting_friends == index) {
                showAll = 2;
            }
            if (showAll >= 0) {
                int finalShowAll = showAll;
                // Example: picking followers sends "1"; on success Me stores 1 and commits, and
                // the text changes to the followed string. An error only goes to ErrorLogConsumer,
                // and Me is left unchanged.
                SettingsApi.getApiService().changePrivateOption("message_privacy", String.valueOf(showAll))
                        .map(new ResponseMapper<>())
                        .observeOn(RxSchedulers.AppSchedulers)
                        .subscribe(
                                response -> {
                                    Me.getInstance().setMessagePrivacy(finalShowAll);
                                    Me.getInstance().commitEdits();
                                    refreshMessagePermissionText();
                                    PrivacySettingsReporter.setWhoCanMessageMe(finalShowAll);
                                },
                                new ErrorLogConsumer());
            }
        });
        builder.setTitleRes(R.string.message_permission_dialog_title);
        final BottomMenuDialog dialog = builder.build();
        DialogUtils.showDialog((ThemedPageActivity) getActivity(), dialog);
    }

    /**
     * The listener is removed while setChecked runs so this change does not call
     * requestCommentDeny again; the report is sent on every refresh, including reverts after a
     * failure.
     */
    public void refreshCommentSwitch(boolean comment) {
        commentRestrictionSwitch.setOnCheckedChangeListener(null);
        commentRestrictionSwitch.setChecked(comment);
        commentRestrictionSwitch.setOnCheckedChangeListener(commentListener);
        PrivacySettingsReporter.setCommentsRestriction(comment);
    }

    public void refreshPrivateSwitch(boolean isPrivate) {
        privateAccountSwitch.setOnCheckedChangeListener(null);
        privateAccountSwitch.setChecked(isPrivate);
        privateAccountSwitch.setOnCheckedChangeListener(privateAccountListener);
        PrivacySettingsReporter.setPrivacyAccount(isPrivate);
    }

    @SuppressLint("CheckResult")
    public void requestCommentDeny(boolean permit) {
        // A checked switch means comments are restricted, so checked sends "1".
        SettingsApi.getApiService().changePrivateOption("comment_deny", permit ? "1" : "0")
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        response -> {
                            Me.getInstance().applyPrivacySetting("comment_deny", permit);
                            refreshCommentSwitch(permit);
                        },
                        error -> {
                            // On failure the switch goes back to the value it had before the
                            // toggle, and the error is shown.
                            refreshCommentSwitch(!permit);
                            ErrorHandler.showError(error);
                        });
    }

    @SuppressLint("CheckResult")
    public void requestPrivateAccount(boolean isPrivate) {
        // No request is sent when the wanted state already equals Me's current value.
        if (isPrivate != Me.getInstance().isPrivateUser()) {
            SettingsApi.getApiService().changePrivateOption("privacy_user", isPrivate ? "1" : "0")
                    .map(new ResponseMapper<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(
                            response -> {
                                Me.getInstance().applyPrivacySetting("privacy_user", isPrivate);
                                refreshPrivateSwitch(isPrivate);
                            },
                            error -> {
                                // A failure to turn privacy on leaves the switch off, and a
                                // failure to turn it off leaves it on.
                                refreshPrivateSwitch(!isPrivate);
                                ErrorHandler.showError(error);
                            });
        }
    }

    /**
     * Any value other than 1 or 2, including 0, shows the everyone text.
     */
    public final void refreshMessagePermissionText() {
        int currentSelect = Me.getInstance().getMessagePrivacy();
        switch (currentSelect) {
            case 0:
            default:
                messagePermissionText.setText(ResourceUtils.getString(R.string.message_permission_set_everyone));
                break;
            case 1:
                messagePermissionText.setText(ResourceUtils.getString(R.string.message_permission_set_followed));
                break;
            case 2:
                messagePermissionText.setText(ResourceUtils.getString(R.string.message_permission_set_friends));
                break;
        }
    }

    public final void bindListeners() {
        privateAccountSwitch.setOnCheckedChangeListener(privateAccountListener);
        commentRestrictionSwitch.setOnCheckedChangeListener(commentListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.private_setting_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Runs after initViews, which finds the switches, and before bindListeners, so on a
        // freshly inflated view these setChecked calls reach no listener and send no request.
        refreshSwitches();
        bindListeners();
    }

    @Override
    public int getDefaultStatus() {
        return 45;
    }

    public final void refreshSwitches() {
        privateAccountSwitch.setChecked(Me.getInstance().isPrivateUser());
        // Checked means restricted, so the switch shows the opposite of isCommentAllowed.
        commentRestrictionSwitch.setChecked(!Me.getInstance().isCommentAllowed());
        refreshMessagePermissionText();
    }

    /**
     * Looks up the child views in rootView, gives the two clickable rows transparent backgrounds,
     * binds their clicks to the message dialog and the blacklist, and sets the themed arrow icons.
     */
    public final void initViews() {
        privateAccountSwitch = rootView.findViewById(R.id.private_account_switch);
        commentRestrictionSwitch = rootView.findViewById(R.id.comment_restriction_switch);
        messagePermissionView = rootView.findViewById(R.id.message_permission_view);
        messagePermissionText = rootView.findViewById(R.id.message_permission_tv);
        blockLayout = rootView.findViewById(R.id.block_layout);
        messageArrow = rootView.findViewById(R.id.message_right_arrow_view);
        blockArrow = rootView.findViewById(R.id.block_us_right_arrow);

        messagePermissionView.setBackground(DrawableBuilder.solid(R.color.color_transparent).build());
        blockLayout.setBackground(DrawableBuilder.solid(R.color.color_transparent).build());

        ViewClickHelper.bindClickListener(messagePermissionView, v -> showMessagePermissionDialog());
        ViewClickHelper.bindClickListener(blockLayout, v -> openBlacklist());

        ThemeDrawablesKt.setArrowDrawable(messageArrow, getActivity());
        ThemeDrawablesKt.setArrowDrawable(blockArrow, getActivity());
    }
}
