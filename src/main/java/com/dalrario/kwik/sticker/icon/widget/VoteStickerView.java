/*
 * Shows a two-option vote sticker in one of three modes held in mode and applied by setMode:
 * preview (0), edit (1) and result (2). In edit mode, three EditTexts write into the shared
 * voteInfo through text watchers. A parent StickerLayout toggles whether those inputs are usable
 * by calling setFocusable, which also switches touch interception. In result mode, an unvoted
 * sticker shows clickable options; a click updates counts in voteInfo and reveals the result panel
 * with an animated percentage. setVoteInfo must run before display: it stores the model, calls
 * setMode to choose the panel set, then binds the model's text into that panel set.
 */
package com.dalrario.kwik.sticker.icon.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.BoringLayout;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.widget.StickerLayout;

import androidx.annotation.NonNull;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.sticker.cache.VoteElementMapper;
import sticker.model.Vote;
import app.util2.OnceClickListener;
import app.util2.ViewUtils;
import app.main.widget.text.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class VoteStickerView extends LinearLayout {
    static {
        // Result intentionally unused.
        DensityUtils.dpToPx(8.0F);
    }

    public static final int CONTAINER_RADIUS = DensityUtils.dpToPx(8.0F);
    public static final int OPTION_RADIUS = DensityUtils.dpToPx(100.0F);

    /**
     * Indexed by option position, 0 for the first option and 1 for the second; showResult picks a
     * colour with the voted index, so only indices 0 and 1 are valid.
     */
    public static final int[] OPTION_COLORS = new int[]{ResourceUtils.getColor2(R.color.color_f96458),
            ResourceUtils.getColor2(R.color.color_6ce8f4)};

    /**
     * Live model for this view; text watchers and vote clicks mutate it directly, and the
     * constructor gives it two empty options.
     */
    public Vote voteInfo;
    /**
     * Selects both the visible panels, via setMode, and the touch interception rule in
     * onInterceptTouchEvent.
     */
    public int mode;

    public EditText questionInput;
    public TextView questionPreview;
    public View optionInputPanel;
    public View optionPreviewPanel;
    public View resultPanel;
    public TextView resultOption;
    public TextView resultRatio;
    public EditText yesInput;
    /**
     * Receives a copy of the first option's text on every change, and the input then adopts this
     * view's text size, so sizing of the input follows whatever size this view ends up with.
     */
    public TextView yesHackTextView;
    /**
     * Built in the constructor but attached to yesInput only while setInputsEnabled(true) is in
     * effect.
     */
    public LinesFilter yesFilter;
    public TextView yesPreview;
    public TextView noHackTextView;
    public EditText noInput;
    public LinesFilter noFilter;
    public TextView noPreview;
    public TextView showResultDetail;

    /**
     * In edit mode, true makes this view consume touches before the inputs see them; setFocusable
     * clears it when the parent focuses this sticker.
     */
    public boolean interceptTouchEnabled = true;
    public VoteStickerListener listener;

    /**
     * One field shared by all three inputs: it holds an input's text at the moment that input
     * gains focus and is compared against the text when focus leaves.
     */
    public String lastText = "";

    /**
     * The listener is told before the count changes. The chosen option's count is incremented and
     * myVote set to its index, then showResult draws the result. Finally the percentage is
     * animated up from 0. Example: counts 3 and 1, click on the first option, giving 4 and 1,
     * total 5 and progress 80.
     */
    public final void onVoteClicked(View selectVote) {
        int totalVote = 0;
        if (selectVote == yesPreview) {
            if (listener != null) {
                listener.onYesClicked();
            }
            this.voteInfo.options.get(0).count += 1;
            this.voteInfo.myVote = 0;
        } else {
            if (listener != null) {
                listener.onNoClicked();
            }
            this.voteInfo.options.get(1).count += 1;
            this.voteInfo.myVote = 1;
        }
        showResult(this.voteInfo);

        for (Vote.VoteOption option : this.voteInfo.options) {
            totalVote += option.count;
        }

        // Same truncating formula as showResult, so the animation ends on the value showResult
        // wrote, e.g. 2 of 3 votes gives 66.
        int progress = (int) ((this.voteInfo.options.get(this.voteInfo.myVote).count * 100f) / totalVote);
        animateResultRatio(progress);
    }

    public final void showResult(Vote voteInfo) {
        this.questionPreview.setText(voteInfo.question);

        int index = 0;
        // A myVote at or beyond the option count falls back to option 0 for name, colour and
        // ratio.
        if (voteInfo.myVote < voteInfo.options.size()) {
            index = voteInfo.myVote;
        }

        Vote.VoteOption voteOption = voteInfo.options.get(index);
        this.resultOption.setText(voteOption.name);
        this.resultOption.setTextColor(OPTION_COLORS[index]);

        int totalVote = 0;
        for (Vote.VoteOption option : voteInfo.options) {
            totalVote += option.count;
        }

        long selectVoteCount = voteOption.count;
        // The float percentage is truncated, e.g. 1 of 3 votes shows 33%.
        int ratio = (int) (selectVoteCount * 100f / totalVote);
        this.resultRatio.setText(ratio + "%");
        this.resultPanel.setVisibility(VISIBLE);
        this.optionPreviewPanel.setVisibility(GONE);
    }

    /**
     * Input filter that shortens an insertion from its end, one character at a time. It stops when
     * the resulting text lays out in at most maxLines lines and its last line fits the available
     * width. Returning null accepts the edit unchanged. If no prefix fits, the loop ends at start
     * and an empty sequence is returned, so the insertion is dropped. Pure deletions have start
     * equal to end and are always accepted.
     */
    public class LinesFilter implements InputFilter {
        public final EditText editText;
        public final int maxLines;

        public LinesFilter(EditText editText, int maxLines) {
            this.editText = editText;
            // Clamped so a limit of zero or less still allows one line.
            this.maxLines = Math.max(1, maxLines);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int curEnd = end;
            while (start < curEnd) {
                // Each pass rebuilds the would-be text with the current prefix of the insertion,
                // so one insertion can cost one layout per removed character.
                SpannableStringBuilder builder = new SpannableStringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, curEnd));
                // The width comes from layout params, not the measured width, so a wrap_content or
                // match_parent input makes the filter throw on the first insertion.
                int width = editText.getLayoutParams().width;
                if (width <= 0) {
                    throw new IllegalArgumentException("using LinesFilter, TextView's layout_width must > 0");
                }
                int availableWidth = width - (editText.getPaddingLeft() + editText.getPaddingRight());
                Layout layout = createLayout(builder, availableWidth);
                // With no usable layout on the EditText yet, the edit is accepted untrimmed.
                if (layout == null) {
                    return null;
                }
                int line = layout.getLineCount();
                // Width of the last line; a single unbroken run wider than the field can still
                // report one line, so this second check also trims that case.
                float rx = layout.getLineRight(line - 1) - layout.getLineLeft(line - 1);
                if (line <= maxLines && rx <= availableWidth) {
                    break;
                }
                curEnd--;
            }
            return curEnd == end ? null : source.subSequence(start, curEnd);
        }

        /**
         * Builds a layout of the same kind as the EditText's current one, copying its paint,
         * alignment, spacing and ellipsize settings but using the given width. It returns null
         * when the EditText has no layout yet or uses another Layout type.
         */
        public final Layout createLayout(SpannableStringBuilder source, int lineWidthLimit) {
            Layout sourceLayout = editText.getLayout();
            Layout layout;
            if (sourceLayout instanceof DynamicLayout) {
                DynamicLayout src = (DynamicLayout) sourceLayout;
                layout = new DynamicLayout(source, source, src.getPaint(),
                        lineWidthLimit, src.getAlignment(),
                        src.getSpacingMultiplier(), src.getSpacingAdd(),
                        editText.getIncludeFontPadding(), editText.getEllipsize(), src.getEllipsizedWidth());
            } else if (sourceLayout instanceof StaticLayout) {
                StaticLayout src = (StaticLayout) sourceLayout;
                layout = new StaticLayout(source, 0, source.length(), src.getPaint(),
                        lineWidthLimit, src.getAlignment(),
                        src.getSpacingMultiplier(), src.getSpacingAdd(),
                        editText.getIncludeFontPadding(), editText.getEllipsize(), src.getEllipsizedWidth());
            } else if (sourceLayout instanceof BoringLayout) {
                BoringLayout src = (BoringLayout) sourceLayout;
                layout = new BoringLayout(source, src.getPaint(), lineWidthLimit, src.getAlignment(),
                        src.getSpacingMultiplier(), src.getSpacingAdd(),
                        new BoringLayout.Metrics(), editText.getIncludeFontPadding(), editText.getEllipsize(),
                        src.getEllipsizedWidth());
            } else {
                return null;
            }
            return layout;
        }
    }

    public VoteStickerView(Context context) {
        this(context, null);
    }

    public VoteStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the sticker layout into this view itself, so the findViewById calls below
        // search the inflated children.
        ViewUtils.inflate2(this, R.layout.vote_sticker_layout, true);

        View contentLayout = findViewById(R.id.vote_sticker_container);
        contentLayout.setBackground(DrawableBuilder.roundRect(R.color.color_000000_alpha_38, CONTAINER_RADIUS).build());

        //问题文案
        this.questionInput = findViewById(R.id.question_input);
        // Keeps voteInfo.question equal to the input text after every edit.
        this.questionInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                VoteStickerView.this.voteInfo.question = s.toString();
            }
        });

        // On gaining focus the current text is recorded; on losing it, the listener hears about
        // the text only if it differs from that record.
        this.questionInput.setOnFocusChangeListener((view, hasFocus) -> {
            String text = questionInput.getText().toString();
            if (hasFocus) {
                lastText = text;
            } else {
                if (!lastText.equals(text)) {
                    notifyTextCommitted(text);
                }
            }
        });

        // The question keeps its 4-line limit permanently, unlike the option inputs, whose filters
        // come and go with setInputsEnabled.
        this.questionInput.setFilters(new InputFilter[]{new LinesFilter(this.questionInput, 4)});

        this.questionPreview = findViewById(R.id.question_preview);

        //选项
        View optionContainer = findViewById(R.id.option_container);
        optionContainer.setBackground(DrawableBuilder.roundRect(R.color.color_ffffff, OPTION_RADIUS).build());

        this.optionInputPanel = findViewById(R.id.option_input_panel);
        this.optionPreviewPanel = findViewById(R.id.option_preview_panel);

        this.resultPanel = findViewById(R.id.result_panel);
        this.resultOption = findViewById(R.id.result_option);
        this.resultRatio = findViewById(R.id.result_ratio);

        this.yesInput = findViewById(R.id.yes_input);
        this.yesHackTextView = findViewById(R.id.yes_hack_text_view);
        // Writes the first option's name into voteInfo after each edit, and mirrors the text into
        // the hidden helper view to take its text size.
        this.yesInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                VoteStickerView.this.voteInfo.options.get(0).name = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yesHackTextView.setText(s.toString());
                // getTextSize returns pixels, so the unit must be COMPLEX_UNIT_PX to copy the size
                // unchanged.
                yesInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, yesHackTextView.getTextSize());
            }
        });

        this.yesInput.setOnFocusChangeListener((view, hasFocus) -> {
            String text = yesInput.getText().toString();
            if (hasFocus) {
                lastText = text;
            } else {
                // An option left empty on focus loss gets back the text it had when focus arrived.
                // The watcher then writes that text back into voteInfo, so an empty option name is
                // never committed this way.
                if (text.isEmpty()) {
                    yesInput.setText(lastText);
                } else {
                    if (!lastText.equals(text)) {
                        notifyTextCommitted(text);
                    }
                }

            }
        });

        this.yesFilter = new LinesFilter(this.yesInput, 2);

        this.yesPreview = findViewById(R.id.yes_preview);
        this.noHackTextView = findViewById(R.id.no_hack_text_view);
        this.noInput = findViewById(R.id.no_input);
        // Same wiring as the first option, but for option index 1.
        this.noInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                VoteStickerView.this.voteInfo.options.get(1).name = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                noHackTextView.setText(s.toString());
                noInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, noHackTextView.getTextSize());
            }
        });

        this.noInput.setOnFocusChangeListener((view, hasFocus) -> {
            String text = noInput.getText().toString();
            if (hasFocus) {
                lastText = text;
            } else {
                if (text.isEmpty()) {
                    noInput.setText(lastText);
                } else {
                    if (!lastText.equals(text)) {
                        notifyTextCommitted(text);
                    }
                }

            }
        });

        this.noFilter = new LinesFilter(this.noInput, 2);

        this.noPreview = findViewById(R.id.no_preview);
        this.showResultDetail = findViewById(R.id.show_result_detail);

        {
            // Default model: two empty options, so the index 0 and 1 lookups in the watchers and
            // binders have entries, with centre values 0.5 returned by getCenterX and getCenterY.
            this.voteInfo = new Vote();
            List<Vote.VoteOption> options = new ArrayList<>(2);
            Vote.VoteOption yesOption = new Vote.VoteOption();
            Vote.VoteOption noOption = new Vote.VoteOption();
            options.add(yesOption);
            options.add(noOption);

            this.voteInfo.options = options;

            this.voteInfo.centerX = 0.5f;
            this.voteInfo.centerY = 0.5f;
        }
    }

    public long getEndTime() {
        return this.voteInfo.endTime;
    }

    public void setEndTime(long endTime) {
        this.voteInfo.endTime = endTime;
    }

    /**
     * Toggles enabled and both focusable flags on all three inputs. Enabling also puts focus on
     * the question and attaches the two-line option filters. Disabling removes those filters, so
     * text set while disabled, for instance by bindEditInfo or resetInputs, is not trimmed.
     */
    public final void setInputsEnabled(boolean enabled) {
        this.questionInput.setEnabled(enabled);
        this.yesInput.setEnabled(enabled);
        this.noInput.setEnabled(enabled);

        this.questionInput.setFocusable(enabled);
        this.yesInput.setFocusable(enabled);
        this.noInput.setFocusable(enabled);

        this.questionInput.setFocusableInTouchMode(enabled);
        this.yesInput.setFocusableInTouchMode(enabled);
        this.noInput.setFocusableInTouchMode(enabled);

        if (enabled) {
            this.questionInput.requestFocus();

            this.yesInput.setFilters(new InputFilter[]{yesFilter});
            this.noInput.setFilters(new InputFilter[]{noFilter});
        } else {
            this.yesInput.setFilters(new InputFilter[]{});
            this.noInput.setFilters(new InputFilter[]{});
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (getParent() != null && getParent() instanceof StickerLayout) {
            boolean current = ((StickerLayout) getParent()).getFocusStickerView() == this;
            if (current) {
                if (focusable) {
                    interceptTouchEnabled = false;
                    setInputsEnabled(true);
                } else {
                    interceptTouchEnabled = true;
                    setInputsEnabled(false);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Mode 0 is preview, 1 is edit, 2 is result.
        if (this.mode == 0) {
            return true;
        } else if (this.mode == 2) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return interceptTouchEnabled;
        }
    }

    public long getStartTime() {
        return this.voteInfo.startTime;
    }

    public void setStartTime(long startTime) {
        this.voteInfo.startTime = startTime;
    }

    public float getCenterX() {
        return this.voteInfo.centerX;
    }

    public float getCenterY() {
        return this.voteInfo.centerY;
    }

    public final void notifyTextCommitted(String text) {
        if (listener != null) {
            listener.onTextCommitted(text);
        }
    }

    public final void animateResultRatio(int progress) {
        // Counts from 0 to the final percentage with the animator's default duration, overwriting
        // the text showResult already set on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progress);
        valueAnimator.addUpdateListener(animation -> {
            resultRatio.setText(animation.getAnimatedValue() + "%");
        });
        valueAnimator.start();
    }

    public void setCurrentTime(long currentTime) {
        // Both bounds are inclusive: with start 10 and end 20, times 10 and 20 show the view and
        // 21 hides it.
        boolean inInterval = currentTime >= getStartTime() && currentTime <= getEndTime();
        this.setVisibility(inInterval ? VISIBLE : GONE);
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public abstract static class VoteStickerListener {
        public void onTextCommitted(String text) {
        }

        public void onNoClicked() {
        }

        public void onYesClicked() {
        }
    }

    public EditText getQuestionInputView() {
        return questionInput;
    }

    public int getMode() {
        return this.mode;
    }

    public void setListener(VoteStickerListener listener) {
        this.listener = listener;
    }

    public void setVoteInfo(Vote voteInfo, int mode) {
        // A null argument stores a default vote. The binders still receive the original null and
        // take their null branches, so the inputs are cleared rather than filled from that
        // default.
        if (voteInfo == null) {
            this.voteInfo = VoteElementMapper.createDefaultVote();
        } else {
            this.voteInfo = voteInfo;
        }
        // The panel set is switched before binding, so the binders write into the views that are
        // about to be visible.
        setMode(mode);
        switch (mode) {
            case 1:
                bindEditInfo(voteInfo);
                break;
            case 0:
                bindPreviewInfo(voteInfo);
                break;
            case 2:
            // Any mode other than 0 or 1 is treated as result mode.
            default:
                bindResultInfo(voteInfo);
                break;
        }
    }

    @NonNull
    public Vote getVoteInfo() {
        // Callers get what clone() returns, not the field that watchers and clicks keep writing
        // to.
        return this.voteInfo.clone();
    }

    public void setMode(int mode) {
        // Stored first because onInterceptTouchEvent reads it on every touch.
        this.mode = mode;
        switch (mode) {
            case 1:
                showEditPanel();
                break;
            case 0:
                showPreviewPanel();
                break;
            case 2:
            default:
                showResultPanel();
                break;
        }
    }

    public final void bindEditInfo(Vote voteInfo) {
        if (voteInfo == null) {
            this.questionInput.setText(null);
            this.yesInput.setText(null);
            this.noInput.setText(null);
        } else {
            this.questionInput.setText(voteInfo.question);
            // The option texts are posted, so they are set on a later pass of the UI thread's
            // message queue, after this call returns. Their watchers then copy the names back into
            // voteInfo.
            post(() -> {
                this.yesInput.setText(voteInfo.options.get(0).name);
                this.noInput.setText(voteInfo.options.get(1).name);
            });
        }
    }

    public final void bindPreviewInfo(Vote voteInfo) {
        if (voteInfo == null) {
            this.questionPreview.setText(null);
            // With no model, the previews show the yes and no string resources in place of option
            // names.
            this.yesPreview.setText(R.string.yes);
            this.noPreview.setText(R.string.no);
        } else {
            this.questionPreview.setText(voteInfo.question);
            this.yesPreview.setText(voteInfo.options.get(0).name);
            this.noPreview.setText(voteInfo.options.get(1).name);
        }
    }

    public final void bindResultInfo(Vote voteInfo) {
        if (voteInfo == null) {
            this.questionPreview.setText(null);
            this.yesPreview.setText(R.string.yes);
            this.noPreview.setText(R.string.no);
        } else {
            // -1 means the user has not voted yet
            if (voteInfo.myVote == -1) {
                bindUnvotedOptions(voteInfo);
            } else {
                showResult(voteInfo);
            }
        }
    }

    public final void bindUnvotedOptions(Vote voteInfo) {
        this.questionPreview.setText(voteInfo.question);
        this.yesPreview.setText(voteInfo.options.get(0).name);
        this.noPreview.setText(voteInfo.options.get(1).name);

        // One listener serves both options. After the first click it detaches itself from both
        // previews, so each binding allows a single vote.
        OnceClickListener voteLiker = new OnceClickListener() {
            @Override
            public void onSingleClick(View v) {
                onVoteClicked(v);

                VoteStickerView.this.yesPreview.setOnClickListener(null);
                VoteStickerView.this.yesPreview.setClickable(false);
                VoteStickerView.this.noPreview.setOnClickListener(null);
                VoteStickerView.this.noPreview.setClickable(false);
            }
        };
        this.yesPreview.setOnClickListener(voteLiker);
        // Colour state lists for the same two colours as OPTION_COLORS, so the clickable previews
        // keep their per-option colours.
        this.yesPreview.setTextColor(DrawableBuilder.colorState(R.color.color_f96458).build());

        this.noPreview.setOnClickListener(voteLiker);
        this.noPreview.setTextColor(DrawableBuilder.colorState(R.color.color_6ce8f4).build());

        // The result panel stays hidden until onVoteClicked calls showResult.
        this.resultPanel.setVisibility(GONE);
        this.showResultDetail.setVisibility(GONE);
    }


    public final void showEditPanel() {
        this.questionInput.setVisibility(VISIBLE);
        this.questionPreview.setVisibility(GONE);

        this.yesPreview.setTextColor(ResourceUtils.getColor2(R.color.color_f96458));
        this.yesPreview.setOnClickListener(null);

        this.optionInputPanel.setVisibility(VISIBLE);
        this.optionPreviewPanel.setVisibility(GONE);
        this.resultPanel.setVisibility(GONE);

        this.noPreview.setTextColor(ResourceUtils.getColor2(R.color.color_6ce8f4));
        this.noPreview.setOnClickListener(null);

        this.showResultDetail.setVisibility(GONE);
        // Edit mode starts with the inputs disabled; they become usable only when
        // setFocusable(true) arrives from the focusing StickerLayout.
        setInputsEnabled(false);
    }

    /**
     * Shows the read-only question and options and removes any vote click handlers left from an
     * earlier result binding.
     */
    public final void showPreviewPanel() {
        this.questionInput.setVisibility(GONE);
        this.questionPreview.setVisibility(VISIBLE);

        this.yesPreview.setOnClickListener(null);
        this.yesPreview.setTextColor(ResourceUtils.getColor2(R.color.color_f96458));

        this.optionInputPanel.setVisibility(GONE);
        this.optionPreviewPanel.setVisibility(VISIBLE);
        this.resultPanel.setVisibility(GONE);

        this.noPreview.setTextColor(ResourceUtils.getColor2(R.color.color_6ce8f4));
        this.noPreview.setOnClickListener(null);

        this.showResultDetail.setVisibility(GONE);
    }

    /**
     * The result panel is hidden here as well; showResult makes it visible once a vote exists. The
     * detail button gets its rounded background but stays hidden.
     */
    public final void showResultPanel() {
        this.questionInput.setVisibility(GONE);
        this.questionPreview.setVisibility(VISIBLE);

        this.optionInputPanel.setVisibility(GONE);
        this.optionPreviewPanel.setVisibility(VISIBLE);
        this.resultPanel.setVisibility(GONE);

        this.yesPreview.setOnClickListener(null);
        this.noPreview.setOnClickListener(null);

        this.showResultDetail.setVisibility(GONE);
        Drawable shapeDrawable = DrawableBuilder.roundRect(R.color.color_000000_alpha_50,
                ResourceUtils.getDimensionPixelSize2(R.dimen.show_vote_result_radius)).build();
        this.showResultDetail.setBackground(shapeDrawable);
    }

    public void resetInputs() {
        // Setting text fires the watchers, so voteInfo gets the default option names and an empty
        // question too.
        this.yesInput.setText(ResourceUtils.getString3(R.string.yes));
        this.noInput.setText(ResourceUtils.getString3(R.string.no));
        this.questionInput.setText("");
    }
}
