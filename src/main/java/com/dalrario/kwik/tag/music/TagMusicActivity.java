/*
 * Shows the tag page for one piece of music. The music read from the launch intent is packed into
 * a MusicTagInfo together with the H5 flag, the ussid extra and the pre-photo info, and handed to
 * a MusicTagFragment. The same music also fills the page-log parameters and the page URL. The
 * music is read from the intent twice: once into the field during onCreate and again in
 * createFragment. Starting any activity for a result pauses the shared music player.
 */
package com.dalrario.kwik.tag.music;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import shared.core.app.log.PageInfo;
import shared.core.app.platform.common.utils.GravityUtils;
import shared.core.app.player.MusicPlayerManager;
import shared.core.app.tag.PageActivity;
import shared.core.app.tag.music.MusicTagFragment;
import shared.core.app.tag.util.CollectionUtils;
import shared.support.reactive.util.ObservableUtils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.tag.model.MusicTagInfo;

public class TagMusicActivity extends PageActivity {
    public Music music;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for buildParams and getPageUrl; it stays null when the intent carries no music,
        // and getPageUrl handles that case.
        this.music = GravityUtils.getMusic(getIntent());
    }

    @Override
    public PageInfo buildParams() {
        PageInfo.Builder b = PageInfo.newBuilder();
        Music current = this.music;
        // The appender reads the field rather than its value argument; both are the same object
        // here because current was just taken from the field.
        PageInfo.Appender<Music> appender = (params, value) -> {
            params.put("tag_type", "music");
            params.put("tag_id", TagMusicActivity.this.music.id);
            params.put("tag_name", TagMusicActivity.this.music.name);
        };
        // Tag fields are added only when accepts returns true; otherwise the returned info has
        // none of them.
        if (b.accepts(current)) {
            appender.append(b, current);
        }
        return b.info;
    }

    @Override
    public String getPageUrl() {
        // With a music id of 123 the result is the base path followed by /123; without music the
        // bare base path is returned.
        if (this.music != null) {
            return ObservableUtils.stringBuilder("ks://music_tag/").append(this.music.id).toString();
        }
        return "ks://music_tag";
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // The pause comes after the launch, so playback from this page does not carry on under the
        // started activity.
        MusicPlayerManager.getInstance().pause();
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new MusicTagFragment();
        MusicTagInfo mTagInfo = new MusicTagInfo();
        mTagInfo.music = GravityUtils.getMusic(getIntent());
        mTagInfo.fromH5 = CollectionUtils.readFromH5(getIntent());
        mTagInfo.ssid = getIntent().getStringExtra("ussid");
        mTagInfo.prePhotoInfo = (PrePhotoInfo) getIntent().getParcelableExtra("pre_photo_info");
        Bundle arguments = new Bundle();
        arguments.putParcelable("tag_info", mTagInfo);
        fragment.f(arguments);
        // A missing music requests finish, yet the fragment is still returned, so the caller
        // receives a fragment in both cases.
        if (mTagInfo.music == null) {
            finish();
        }
        return fragment;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getPageCategory() {
        return 27;
    }

    @Override
    public String getPageName() {
        return "MUSIC_TAG";
    }
}
