/*
 * Drives a publish screen's caption editor, keeping a DraftInfo model in step with an
 * AtUserEditText that holds plain text, hashtags and @-mentions. Typed input first passes the
 * InputFilters built here, which drop misplaced symbols, cap hashtags at five, record where a '#'
 * started and open a user picker on '@'. After each change titleWatcher copies the editor's state
 * into the model and decides whether the tag being typed is finished or is still a search keyword.
 * Keywords go out as KeyHolder events on the EventBus, and chosen tags or appended characters come
 * back as TaggedLong and CharValue events. Programmatic edits detach titleWatcher first so they do
 * not re-enter that logic.
 */
package app.publish.atuser;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;

import com.app.main.plugin.api.login.LoginModule;
import app.common.ui.ResourceUtils;
import app.page.ThemedPageActivity;
import app.activity.callback.SimpleResultCallback;
import app.publish.draft.DraftInfo;
import app.publish.atuser.params.PublishCallerContext;
import app.model.values.CharValue;
import app.model.values.KeyHolder;
import app.model.values.TaggedLong;
import app.util2.KeyboardUtils;
import app.util2.ObjectUtils;
import app.main.widget.text.SimpleTextWatcher;

import com.dalrario.kwik.model.AtUserInfo;
import com.dalrario.kwik.model.AtUserResult;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.dalrario.kwik.publish.PublishAtUserActivity;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.inputfilter.ToastLengthFilter;
import com.xyz.library.inject.module.ModuleManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PublishAtUserPresenter extends BasePublishPresenter {
    public AtUserEditText editText;
    /**
     * Index of the '#' that opened the tag now being typed, or -1 when there is none; it is 0
     * until the filter or handleTextChanged sets it, and a chosen tag is inserted at hashStart +
     * 1.
     */
    public int hashStart;
    /**
     * Character class of punctuation; find() is true if any listed symbol occurs, and most callers
     * test a single character.
     */
    public static final Pattern symbolPattern = Pattern.compile("[`~!$%_^\"\"&*()+=|{}':;',\\[\\].<>/?~\uff01\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]");

    /**
     * Runs after every user edit; startAtUserPicker and commitHashTag detach it during their own
     * edits so those do not loop back into handleTextChanged.
     */
    public final SimpleTextWatcher titleWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            PublishAtUserPresenter.this.syncPublishModel();

            PublishAtUserPresenter.this.handleTextChanged(s);
        }
    };

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Registration enables the two main-thread onEvent handlers, and onDestroy2 unregisters to
        // pair with it.
        EventBus.getDefault().register(this);
        this.editText = (AtUserEditText) this.findChildView(R.id.content_view);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An index of -1 appends; any other index inserts there and must lie between 0 and the list
     * size, or ArrayList throws.
     */
    public final void addHashTag(String tagName, String tagDesc, int index) {
        DraftInfo.HashTag hashTag = new DraftInfo.HashTag();
        hashTag.mTagName = tagName;
        hashTag.mTagDesc = tagDesc;
        if (this.getModel().hashTags == null) {
            getModel().hashTags = new ArrayList();
        }

        if (index == -1) {
            getModel().hashTags.add(hashTag);
        } else {
            getModel().hashTags.add(index, hashTag);
        }

    }

    /**
     * Does nothing unless the draft's title was empty. Tags are inserted from last to first, each
     * at position 0, so a list [A, B, C] ends up in the editor as A B C.
     */
    public final void restoreHashTags(DraftInfo model, boolean isTitleEmpty) {
        if (isTitleEmpty) {
            if (!TextUtils.isEmpty(model.tagName)) {
                this.addHashTag(model.tagName, model.tagDesc, 0);
            }

            if (!ObjectUtils.isEmpty3(model.hashTags)) {
                ArrayList hashTags = new ArrayList();
                hashTags.addAll(model.hashTags);

                for (int i = hashTags.size() - 1; i > -1; --i) {
                    this.editText.insertHashTag(((DraftInfo.HashTag) hashTags.get(i)).mTagId, ((DraftInfo.HashTag) hashTags.get(i)).mTagName, 0);
                }
            }

        }
    }

    /**
     * Runs on each insertion; dstart is where the text goes, so cursor is one past it. Example: in
     * "hi #", a space typed at dstart 4, right after the '#' at 3, returns "" and is dropped; a
     * '#' typed there is dropped too, with a toast.
     */
    public final InputFilter createHashTagFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            int cursor = dstart + 1;
            String sourceStr = source.subSequence(start, end).toString();
            boolean isSymbol = symbolPattern.matcher(sourceStr).find();
            int lastHashIndex = this.editText.getText().toString().lastIndexOf('#');
            if (lastHashIndex != -1 && dstart == lastHashIndex + 1 && (isSymbol || TextUtils.equals(sourceStr, " ") || TextUtils.equals(sourceStr, String.valueOf('#')))) {
                if (TextUtils.equals(sourceStr, String.valueOf('#'))) {
                    ToastUtil.normal(ResourceUtils.getString3(R.string.tip_multi_click_hash_tab));
                }

                return "";
            } else if (TextUtils.equals(sourceStr, String.valueOf('@'))) {
                int lastAtDeseIndex = this.editText.getText().toString().lastIndexOf('#');
                if (lastAtDeseIndex != -1 && cursor - 1 == lastAtDeseIndex + 1) {
                    return "";
                } else {
                    // When the character before the caret is not a space, a space is put before
                    // the '@' and the picker position moves one further: in "hi", dstart 2 returns
                    // " @" with position 4.
                    boolean firstAt = false;
                    if (dstart > 0) {
                        String displayString = this.editText.getText().subSequence(dstart - 1, dstart).toString();
                        if (!TextUtils.equals(displayString, " ")) {
                            firstAt = true;
                        }
                    }

                    int position = firstAt ? cursor + 1 : cursor;
                    // The picker opens from inside the filter, before the '@' reaches the text; if
                    // a login is started instead, the login callback opens it later.
                    if (!this.requireLoginForAtUser(position)) {
                        this.startAtUserPicker(position);
                    }

                    return firstAt ? " " + source : source;
                }
            } else if (TextUtils.equals(sourceStr, String.valueOf('#'))) {
                // Five tags is the limit, so a sixth '#' is dropped with a toast.
                if (this.getModel().hashTags != null && this.getModel().hashTags.size() == 5) {
                    ToastUtil.normal(ResourceUtils.getText3(R.string.tip_publish_hash_tag_limit));
                    return "";
                } else {
                    this.hashStart = cursor - 1;
                    return source;
                }
            } else if (symbolPattern.matcher(source.toString()).find() && this.hashStart != -1 && this.hashStart + 1 == cursor - 1) {
                return "";
            } else {
                return source;
            }
        };
    }

    /**
     * Only an insertion that is exactly "\n" is swallowed and closes the keyboard; returning null
     * keeps any other text as typed.
     */
    public final InputFilter createNewlineFilter(Activity activity) {
        return (source, indexStart, indexEnd, dest, dstart, dend) -> {
            if (source != null && source.toString().contentEquals("\n")) {
                KeyboardUtils.hideKeyboard(activity);
                return "";
            } else {
                return null;
            }
        };
    }

    /**
     * Returns a new list, empty when the model has no tags, holding each tag's mTagId in list
     * order.
     */
    public final List<Long> collectHashTagIds() {
        ArrayList ids = new ArrayList();
        if (ObjectUtils.isEmpty3(this.getModel().hashTags)) {
            return ids;
        } else {
            Iterator iterator = this.getModel().hashTags.iterator();

            while (iterator.hasNext()) {
                DraftInfo.HashTag tag = (DraftInfo.HashTag) iterator.next();
                ids.add(tag.mTagId);
            }

            return ids;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CharValue charValue) {
        // Appending to the Editable passes the filters set in onBind, so an appended '#' also
        // records hashStart.
        this.editText.getText().append(charValue.getValue());
        this.editText.setSelection(this.editText.getText().length());
        if (charValue.getValue() == '#') {
            this.editText.requestFocus();
            KeyboardUtils.showKeyboard(this.editText);
        }

    }

    /**
     * position is the text index where the picked users will be inserted.
     */
    public final void startAtUserPicker(final int position) {
        final ThemedPageActivity activity = this.getContext3().activity;
        AtUserParams params = new AtUserParams(0);
        // The picker is told how many @-users already exist, and opens with no search typed yet.
        params.mStartIndex = this.editText.getAtUsersCount();
        params.mKeyword = "";
        Intent intent = new Intent(activity, PublishAtUserActivity.class);
        intent.putExtra("key_params", params);
        intent.putExtra("key_intent_params", this.getContext3().intentParams);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        // Request code 0; only RESULT_OK with a non-empty list changes anything, and the chosen
        // users replace the model's users.
        activity.startResultActivity(intent, 0, (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                AtUserResult result = (AtUserResult) data.getParcelableExtra("android.intent.extra.RETURN_RESULT");
                List<AtUserInfo> infoList = result.items;
                if (!ObjectUtils.isEmpty3(infoList)) {
                    getModel().users = infoList;
                    // With the watcher off, title and userIds are copied into the model here by
                    // hand instead of through syncPublishModel.
                    this.editText.removeTextChangedListener(this.titleWatcher);
                    this.editText.insertAtUsers(infoList, position);
                    this.getModel().title = this.editText.getRealTitle();
                    this.getModel().userIds = this.editText.getAtUsers();
                    this.editText.addTextChangedListener(this.titleWatcher);
                    KeyboardUtils.showSoftInputAfterDelay(this.editText, 200);
                }
            }
        });
    }

    @Override
    public void onBind(DraftInfo model, PublishCallerContext params) {
        super.onBind(model, params);
        // Read before setTextWithTags, which fills the editor only afterwards.
        boolean isTitleEmpty = TextUtils.isEmpty(model.title);
        this.editText.setTextWithTags(model.hashTags, model.title);
        this.restoreHashTags(model, isTitleEmpty);
        model.title = this.editText.getRealTitle();
        // The watcher and filters are attached after the draft text is loaded, so restoring does
        // not trigger tag handling and the restored text is not run through the filters set here.
        this.editText.addTextChangedListener(this.titleWatcher);
        this.editText.setFilters(new InputFilter[]{new ToastLengthFilter(500), this.createHashTagFilter(), this.createNewlineFilter(this.getContext3().activity)});
    }

    /**
     * Returns true when it starts a login flow instead, which happens when hasNoServiceToken() is
     * false, and the caller then skips opening the picker. After a successful login the picker
     * opens only if hasNoServiceToken() then returns true.
     */
    public final boolean requireLoginForAtUser(int position) {
        if (!Me.getInstance().hasNoServiceToken()) {
            ModuleManager.getModule(LoginModule.class).login(getContext3().activity, "PUBLISH_NOTICE_FRIDEND", null, new SimpleResultCallback() {
                @Override
                public void onActivityResultOk(Intent data) {
                    if (Me.getInstance().hasNoServiceToken()) {
                        PublishAtUserPresenter.this.startAtUserPicker(position);
                    }
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Ends the tag being typed. If the last '#' start lies after the last space and the text ends
     * in a symbol, that symbol gets a space before it: "go #tag!" with hashStart 3 and last space
     * 2 becomes "go #tag !".
     */
    public final void commitHashTag(String content, Editable s, boolean isSymbol) {
        int newHashStart = content.lastIndexOf(" ");
        // An empty keyword is posted first to clear any pending tag search.
        EventBus.getDefault().post(new KeyHolder(""));
        this.editText.removeTextChangedListener(this.titleWatcher);
        if (this.hashStart > newHashStart && isSymbol) {
            s.replace(content.length() - 1, content.length(), " " + content.subSequence(content.length() - 1, content.length()).toString());
        }

        this.editText.removeHashTagAt(this.hashStart + 1);
        // The editor is rebuilt from the model's tags and its real title, the model is re-synced,
        // and the caret goes to the end.
        this.editText.setTextWithTags(this.getModel().hashTags, this.editText.getRealTitle());
        this.syncPublishModel();
        int selection = this.editText.getText().toString().length();
        this.editText.setSelection(selection);
        // newHashStart was measured before the symbol was moved, so it is the old last-space
        // index.
        this.hashStart = newHashStart;
        this.editText.addTextChangedListener(this.titleWatcher);
    }

    /**
     * Decides after each edit whether a tag is being typed. Example: in "hi #ab" the last space is
     * 2 and hashStart is 3, so "#ab" is posted as the keyword; after one more space the last space
     * is 6, past hashStart, so the tag is committed.
     */
    public final void handleTextChanged(Editable s) {
        String content = s.toString();
        int newHashStart = content.lastIndexOf(" ");
        if (newHashStart < this.hashStart || this.hashStart == -1) {
            // 35 is the char code of '#'; hashStart falls back to whichever of the last space or
            // last '#' comes later, or -1 when neither exists.
            this.hashStart = Math.max(newHashStart, content.lastIndexOf(35));
        }

        if (s != null && s.length() != 0 && s.toString().lastIndexOf('#') >= this.hashStart && this.hashStart != -1) {
            String lastSymbol = String.valueOf(content.charAt(content.length() - 1));
            boolean isSymbol = symbolPattern.matcher(lastSymbol).find();
            if (this.hashStart < newHashStart || isSymbol) {
                this.commitHashTag(content, s, isSymbol);
                this.hashStart = newHashStart;
            } else {
                if (this.hashStart > -1) {
                    EventBus.getDefault().post(new KeyHolder(s.subSequence(this.hashStart, s.length()).toString()));
                }

            }
        } else {
            // No tag is in progress, so an empty keyword is posted.
            EventBus.getDefault().post(new KeyHolder(""));
        }
    }

    public final void syncPublishModel() {
        this.getModel().title = this.editText.getRealTitle();
        // hashTags must be set before collectHashTagIds, which reads them from the model.
        this.getModel().hashTags = this.editText.getHashTags();
        this.getModel().userIds = this.editText.getAtUsers();
        this.getModel().hashTagIds = this.collectHashTagIds();
        // The first tag is mirrored into tagName and tagDesc; with no tags both become empty
        // strings.
        if (!ObjectUtils.isEmpty3(this.getModel().hashTags)) {
            this.getModel().tagName = this.getModel().hashTags.get(0).mTagName;
            this.getModel().tagDesc = this.getModel().hashTags.get(0).mTagDesc;
        } else {
            this.getModel().tagName = "";
            this.getModel().tagDesc = "";
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaggedLong taggedLong) {
        // The tag arrives with its id in time and its name in tag, and is inserted just after the
        // '#' at hashStart.
        this.editText.insertHashTag(taggedLong.time, taggedLong.tag, this.hashStart + 1);
        this.editText.requestFocus();
    }
}
