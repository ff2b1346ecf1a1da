/*
 * Lets the user type a new tag name and description and returns them to the caller as an activity
 * result. The name field is prefilled from the launch intent. Both fields get input filters that
 * turn a typed line break into closing the keyboard, and text watchers log the first edits once
 * each. The confirm button requires a non-empty name and then asks TagApi to validate it: an
 * illegal name shows a toast, an existing one opens a dialog offering reuse, and a new one is
 * submitted at once. submitResult packs both texts with TagSearchActivity.createResultIntent and
 * finishes.
 */
package com.dalrario.kwik.tag.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import shared.core.app.network.error.ErrorConsumer;
import shared.core.app.platform.common.utils.GravityUtils;
import shared.core.app.tag.api.TagApi;
import shared.core.app.tag.search.TagLengthFilter;
import shared.core.app.ui.activity.BaseActivity;
import shared.core.app.widget.dialog.ConfirmDialog;
import app.config.DrawableBuilder;
import app.network.scheduler.RxSchedulers;
import shared.core.kbase.DialogUtils;
import shared.core.kbase.DimenUtils;
import shared.core.kbase.FileUtils;
import shared.support.reactive.util.ObservableUtils;

import com.dalrario.kwik.design.actionbar.DesignActionBar;
import com.dalrario.kwik.tag.R;
import com.dalrario.kwik.util.ToastUtil;

public class TagCreateActivity extends BaseActivity {
    public DesignActionBar actionBar;
    public EditText descEditText;
    public ImageView tagIcon;
    /**
     * Set on the first description edit, so topic_content is logged at most once per activity
     * instance.
     */
    public boolean topicContentLogged;
    public EditText nameEditText;
    /**
     * This flag and topicNameUpdateLogged are both set on the first name edit, so topic_name and
     * topic_name_update are each logged once, together.
     */
    public boolean topicNameLogged;
    public boolean topicNameUpdateLogged;

    @Override
    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tag_create_acitvity);
        this.nameEditText = (EditText) findViewById(R.id.tag_create_name_et);
        this.descEditText = (EditText) findViewById(R.id.tag_create_desc_et);
        this.tagIcon = (ImageView) findViewById(R.id.tag_create_icon);
        this.actionBar = (DesignActionBar) findViewById(R.id.design_actionbar);
        this.actionBar.setTitleRes((int) R.string.create_tag);
        this.actionBar.setRightDrawable((int) R.drawable.ic_titlebar_confirm);
        this.actionBar.rightClickListener = view -> {
            GravityUtils.logClick("create_topic_confirm", 1381);
            // TextUtils.isEmpty treats null or zero-length text as empty; the click then ends
            // after the toast without calling the service.
            if (TextUtils.isEmpty(TagCreateActivity.this.nameEditText.getText())) {
                ToastUtil.normal(TagCreateActivity.this.getString(R.string.tag_name_empty));
                return;
            }
            // The name is sent as typed; results are observed on RxSchedulers.AppSchedulers, and
            // any failure goes to ErrorConsumer, so no result is set in that case.
            ObservableUtils.unwrap(
                TagApi.service.validateTag(TagCreateActivity.this.nameEditText.getText().toString()))
                .observeOn(RxSchedulers.AppSchedulers).subscribe(
                result -> {
                    // Legality is checked before existence, so an illegal name never reaches the
                    // reuse dialog even if it also exists.
                    if (!result.legal) {
                        ToastUtil.normal(
                            TagCreateActivity.this.getString(R.string.tag_illegal_tips));
                    } else if (result.exists) {
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                        builder.setMessage((int) R.string.tag_existed_ifno);
                        // Reusing submits the same typed name; the edit button passes no listener,
                        // so it never calls submitResult and the activity stays open for changes.
                        builder.setPositiveButton((int) R.string.tag_existed_use_it,
                            dialog -> TagCreateActivity.this.submitResult());
                        builder.setNegativeButton((int) R.string.tag_existed_edit, null);
                        DialogUtils.show(TagCreateActivity.this,
                            builder.build());
                    } else {
                        TagCreateActivity.this.submitResult();
                    }
                }, new ErrorConsumer());
        };
        this.tagIcon.setImageDrawable(
            DrawableBuilder.tinted((int) R.drawable.ic_universal_tag, (int) R.color.color_ff6000).build());
        // The prefilled text is set before any filters or watchers are attached, so it is neither
        // filtered nor counted as a user edit for logging; a missing extra gives empty text and
        // cursor position 0.
        String tagName = getIntent().getStringExtra("tag_create_name");
        this.nameEditText.setText(tagName);
        this.nameEditText.setSelection(this.nameEditText.getText().length());
        // Filters run in array order; returning an empty string drops the inserted text, and
        // returning null keeps it as it is.
        this.nameEditText.setFilters(new InputFilter[] {new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // A line break closes the keyboard instead of being inserted.
                if (source != null && source.toString().contentEquals("\n")) {
                    DimenUtils.hideKeyboard(TagCreateActivity.this);
                    return "";
                }
                return null;
            }
        }, new TagLengthFilter(this, 20, 20), new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Only an insert that is exactly one space is dropped; pasting "a b", for example,
                // keeps its space.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        this.descEditText.setFilters(new InputFilter[] {new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // As in the name field, only a lone newline insert is caught, so a pasted block
                // that contains newlines still goes through.
                if (source != null && source.toString().contentEquals("\n")) {
                    DimenUtils.hideKeyboard(TagCreateActivity.this);
                    return "";
                }
                return null;
            }
        }, new TagLengthFilter(this, 150, 150)});
        this.nameEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!TagCreateActivity.this.topicNameLogged) {
                    TagCreateActivity.this.topicNameLogged = true;
                    GravityUtils.logClick("topic_name", 1223);
                }
                if (!TagCreateActivity.this.topicNameUpdateLogged) {
                    TagCreateActivity.this.topicNameUpdateLogged = true;
                    GravityUtils.logClick("topic_name_update", 1223);
                }
            }
        });
        this.descEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (!TagCreateActivity.this.topicContentLogged) {
                    TagCreateActivity.this.topicContentLogged = true;
                    GravityUtils.logClick("topic_content", 1223);
                }
            }
        });
    }

    public final void submitResult() {
        // -1 is Activity.RESULT_OK; the intent carries tag_name and tag_desc, and the activity
        // then finishes.
        setResult(-1,
            TagSearchActivity.createResultIntent(FileUtils.asString(this.nameEditText.getText()),
                FileUtils.asString(this.descEditText.getText())));
        finish();
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getPageCategory() {
        return 158;
    }

    @Override
    public String getPageName() {
        return "TAG_CREATE";
    }

    @Override
    public boolean isReportable() {
        return false;
    }

    @Override
    public String getPageUrl() {
        return "ks://tag/creator";
    }
}
