/*
 * Each time the app comes to the foreground, requests the "startup" dialog from the API and, on
 * the app scheduler, shows it over the current activity if one exists and is not finishing. A
 * response with an image URL becomes an image dialog whose buttons pass each valid action to
 * CollectionUtils.handleAction. A response without an image URL becomes a text dialog whose
 * buttons dispatch actions inline by type. In both forms a button gets a label and listener only
 * when its DialogActions block is present, and an action counts only when it has a non-empty url
 * and a non-null type.
 */
package com.dalrario.kwik.init.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import base.app.core.init.InitModule;
import app.util2.UrlUtils;
import app.tab.AppContext;
import app.page.ThemedPageActivity;
import com.xyz.library.inject.module.ModuleManager;
import base.app.core.service.ApiService;
import base.app.core.widget.dialog.ImageDialogConfig;
import base.app.core.widget.dialog.TextDialogConfig;
import base.app.core.data.response.StartupDialogResponse;
import base.app.core.data.response.StartupDialogResponse.DialogActions;
import base.app.core.data.response.StartupDialogResponse.StartupDialog;
import base.app.core.action.handler.CollectionUtils;
import app.network.scheduler.RxSchedulers;
import app.util2.DialogUtils;
import base.common.support.helper.ObservableUtils;

import com.dalrario.kwik.model.Action;
import app.share.intent2.ShareIntentFactory;
import com.dalrario.router.RouterType;

import io.reactivex.internal.functions.Functions;

import java.util.List;

public class StartupDialogInitModule extends InitModule {
    @Override
    public void onForeground() {
        // Runs on every foreground, so the dialog is requested again on each return to the app.
        // Exceptions from the request or from showStartupDialog reach the error consumer and are
        // only printed.
        ObservableUtils.wrapRequest(ApiService.getService().getStartupDialog("startup")).observeOn(RxSchedulers.AppSchedulers).subscribe(this::showStartupDialog, Throwable::printStackTrace);
    }
    /**
     * A null dialog in the response shows nothing. The activity is looked up when the response
     * arrives, not when the request is made, so the dialog attaches to whichever page is current
     * at that moment.
     */
    public void showStartupDialog(StartupDialogResponse startupDialogResponse) throws Exception {
        StartupDialog startupDialog = startupDialogResponse.dialog;
        if (startupDialog != null) {
            // A null or empty imageUrl selects the text-dialog branch below.
            if (!TextUtils.isEmpty(startupDialog.imageUrl)) {
                ThemedPageActivity baseActivity = AppContext.getCurrentActivity();
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    ImageDialogConfig.ActionListener primaryAction;
                    String primary;
                    ImageDialogConfig.ActionListener secondaryAction;
                    String secondary;
                    Uri imageUri = Uri.parse(startupDialog.imageUrl);
                    String title = startupDialog.title;
                    String subTitle = startupDialog.subtitle;
                    // darkTheme maps to theme value 2, otherwise 0. Only the image dialog receives
                    // a theme.
                    int theme = startupDialog.darkTheme ? 2 : 0;
                    final DialogActions primaryActions = startupDialog.primary;
                    if (primaryActions != null) {
                        primary = primaryActions.label;
                        // The listener captures primaryActions and reads its action list only when
                        // the button is pressed. A null list at that time runs nothing.
                        primaryAction = fragment -> {
                            List<Action> actionsList = primaryActions.actions;
                            if (actionsList != null) {
                                for (Action action : actionsList) {
                                    // Actions missing a url or a type are skipped individually;
                                    // the rest are handled in list order.
                                    if (!TextUtils.isEmpty(action.url) && action.type != null) {
                                        CollectionUtils.handleAction(action);
                                    }
                                }
                            }
                        };
                    } else {
                        // With no actions block, the button has neither label nor listener, so
                        // nothing is set for it.
                        primary = null;
                        primaryAction = null;
                    }

                    final DialogActions secondaryActions = startupDialog.secondary;
                    if (secondaryActions != null) {
                        secondary = secondaryActions.label;
                        // Same rules as the primary listener, applied to the secondary action
                        // list.
                        secondaryAction = fragment -> {
                          List<Action> actionsList = secondaryActions.actions;
                          if (actionsList != null) {
                              for (Action action : actionsList) {
                                  if (!TextUtils.isEmpty(action.url) && action.type != null){
                                      CollectionUtils.handleAction(action);
                                  }
                              }
                          }
                        };
                    } else {
                        secondary = null;
                        secondaryAction = null;
                    }
                    // The extra fields and style are set explicitly. Both cancel flags are true,
                    // so the dialog can be dismissed with back or by tapping outside.
                    ImageDialogConfig imageDialogConfig = new ImageDialogConfig();
                    imageDialogConfig.title = title;
                    imageDialogConfig.subtitle = subTitle;
                    imageDialogConfig.imageUri = imageUri;
                    imageDialogConfig.extra1 = null;
                    imageDialogConfig.primaryText = primary;
                    imageDialogConfig.secondaryText = secondary;
                    imageDialogConfig.primaryAction = primaryAction;
                    imageDialogConfig.secondaryAction = secondaryAction;
                    imageDialogConfig.extra2 = null;
                    imageDialogConfig.extra3 = null;
                    imageDialogConfig.style = 0;
                    imageDialogConfig.cancelable = true;
                    imageDialogConfig.outsideCancelable = true;
                    imageDialogConfig.theme = theme;
                    DialogUtils.showDialog(baseActivity, imageDialogConfig);
                }
            } else {
                // Text dialog: the button rules are the same, but each action is executed here
                // rather than through CollectionUtils, and no image or theme is passed.
                ThemedPageActivity baseActivity = AppContext.getCurrentActivity();
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    TextDialogConfig.ActionListener primaryAction;
                    String primary;
                    String subTitle = startupDialog.subtitle;
                    String title = startupDialog.title;
                    final DialogActions primaryActions = startupDialog.primary;
                    if (primaryActions != null) {
                        primary = primaryActions.label;
                        primaryAction = fragment -> {
                            List<Action> actionsList = primaryActions.actions;
                            if (actionsList != null) {
                                for (Action action : actionsList) {
                                    if (!TextUtils.isEmpty(action.url) && action.type != null) {
                                        // Only OPEN_URL, OPEN_KWIK and JUMP_KWIK_PAGE have cases.
                                        // Any other type matches nothing and is ignored.
                                        switch (action.type) {
                                            case OPEN_URL:
                                                // If the parsed url has an empty host, the HTTPS
                                                // scheme is added through UrlUtils.addScheme;
                                                // otherwise the url is used unchanged. A url written
                                                // without a scheme parses with no host and is
                                                // therefore prefixed, while one that already has a
                                                // scheme and host is passed as given.
                                                String url = TextUtils.isEmpty(Uri.parse(action.url).getHost()) ? UrlUtils.addScheme(action.url, RouterType.HTTPS) : action.url;
                                                // The request is fire-and-forget, with action.echo
                                                // sent alongside the url. A success value is
                                                // discarded, and errors are only printed.
                                                ApiService.getService().requestAction(url, action.echo).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                                                break;
                                            case OPEN_KWIK:
                                            case JUMP_KWIK_PAGE:
                                                // Both in-app types build a video intent from the
                                                // url through the ShareIntentFactory module, using
                                                // the activity that is current at tap time. Nothing
                                                // starts if there is no activity or the factory
                                                // returns no intent.
                                                Uri uri = Uri.parse(action.url);
                                                ThemedPageActivity activity = AppContext.getCurrentActivity();
                                                if (activity != null) {
                                                    Intent startNewIntent = ModuleManager.getModule(ShareIntentFactory.class).createVideoIntent(activity, uri, false);
                                                    if (startNewIntent != null) {
                                                        activity.startActivity(startNewIntent);
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        };
                    } else {
                        primary = null;
                        primaryAction = null;
                    }

                    String secondary;
                    TextDialogConfig.ActionListener secondaryAction;
                    final DialogActions secondaryActions = startupDialog.secondary;
                    if (secondaryActions != null) {
                        secondary = secondaryActions.label;
                        secondaryAction = fragment -> {
                            List<Action> actionsList = secondaryActions.actions;
                            if (actionsList != null) {
                                for (Action action : actionsList) {
                                    if (!TextUtils.isEmpty(action.url) && action.type != null) {
                                        // The same dispatch as the primary listener, including the
                                        // host check for OPEN_URL, runs over the secondary action
                                        // list.
                                        switch (action.type) {
                                            case OPEN_URL:
                                                String url = TextUtils.isEmpty(Uri.parse(action.url).getHost()) ? UrlUtils.addScheme(action.url, RouterType.HTTPS) : action.url;
                                                ApiService.getService().requestAction(url, action.echo).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
                                                break;
                                            case OPEN_KWIK:
                                            case JUMP_KWIK_PAGE:
                                                Uri uri = Uri.parse(action.url);
                                                ThemedPageActivity activity = AppContext.getCurrentActivity();
                                                if (activity != null) {
                                                    Intent startNewIntent = ModuleManager.getModule(ShareIntentFactory.class).createVideoIntent(activity, uri, false);
                                                    if (startNewIntent != null) {
                                                        activity.startActivity(startNewIntent);
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                }
                            }
                        };
                    } else {
                        secondary = null;
                        secondaryAction = null;
                    }
                    // Unlike the image config, this one also clears extra4 and extra5; it has no
                    // image or theme fields set.
                    TextDialogConfig textDialogConfig = new TextDialogConfig();
                    textDialogConfig.title = title;
                    textDialogConfig.subtitle = subTitle;
                    textDialogConfig.extra1 = null;
                    textDialogConfig.extra2 = null;
                    textDialogConfig.extra3 = null;
                    textDialogConfig.primaryText = primary;
                    textDialogConfig.secondaryText = secondary;
                    textDialogConfig.primaryAction = primaryAction;
                    textDialogConfig.secondaryAction = secondaryAction;

                    textDialogConfig.extra4 = null;
                    textDialogConfig.extra5 = null;
                    textDialogConfig.style = 0;
                    textDialogConfig.cancelable = true;
                    textDialogConfig.outsideCancelable = true;
                    DialogUtils.showDialog(baseActivity, textDialogConfig);
                }
            }
        }
    }
}
