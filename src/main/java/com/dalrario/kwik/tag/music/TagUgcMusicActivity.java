/*
 * Shows the tag page for user-generated music. createFragment packs a UgcMusic from the intent, an
 * optional Music and the H5 flag into a MusicTagInfo for a UgcMusicTagFragment. The optional Music
 * comes from the intent's parcelable extra or, failing that, is rebuilt from query parameters of
 * the intent's data URI. buildParams reads the UgcMusic from the intent on its own to fill the
 * page-log tag fields. Starting any activity for a result pauses the shared music player.
 */
package com.dalrario.kwik.tag.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import shared.core.app.log.PageInfo;
import shared.core.app.platform.common.utils.GravityUtils;
import shared.core.app.player.MusicPlayerManager;
import shared.core.app.tag.PageActivity;
import shared.core.app.tag.music.UgcMusicTagFragment;
import shared.core.app.tag.util.CollectionUtils;
import shared.core.kbase.DimenUtils;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.tag.model.MusicTagInfo;

public class TagUgcMusicActivity extends PageActivity {
    /**
     * Writes the three tag fields used in page logs; music must be non-null because its id and
     * name are read directly.
     */
    public static void addUgcMusicParams(PageInfo.Builder params, UgcMusic music) {
        params.put("tag_type", "ugc_music");
        params.put("tag_id", music.id);
        params.put("tag_name", music.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public PageInfo buildParams() {
        // This MusicTagInfo only holds the intent's UgcMusic for the check below and is not passed
        // on.
        MusicTagInfo mTagInfo = new MusicTagInfo();
        mTagInfo.ugcMusic = GravityUtils.getUgcMusic(getIntent());
        PageInfo.Builder b = PageInfo.newBuilder();
        UgcMusic ugcMusic = mTagInfo.ugcMusic;
        if (b.accepts(ugcMusic)) {
            addUgcMusicParams(b, ugcMusic);
        }
        return b.info;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        MusicPlayerManager.getInstance().pause();
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new UgcMusicTagFragment();
        MusicTagInfo mTagInfo = new MusicTagInfo();
        Intent intent = getIntent();
        Music music = (Music) intent.getParcelableExtra("music");
        if (music == null) {
            Uri uri = intent.getData();
            // The URI is used only when it exists and its musicUrl parameter is non-empty;
            // otherwise music stays null.
            if (!(uri == null || TextUtils.isEmpty(uri.getQueryParameter("musicUrl")))) {
                try {
                    // The rebuilt Music carries only url, type and id; a URI without a musicId
                    // parameter leaves id null, since getQueryParameter returns null for a missing
                    // key.
                    Music music2 = new Music();
                    music2.url = uri.getQueryParameter("musicUrl");
                    music2.type = CollectionUtils.toMusicType(DimenUtils.normalize(uri.getQueryParameter("musicTypeStr")));
                    music2.id = uri.getQueryParameter("musicId");
                    music = music2;
                } catch (Exception e) {
                    e.printStackTrace();
                    music = null;
                }
            }
        }
        mTagInfo.music = music;
        mTagInfo.ugcMusic = GravityUtils.getUgcMusic(getIntent());
        mTagInfo.fromH5 = CollectionUtils.readFromH5(getIntent());
        Bundle arguments = new Bundle();
        arguments.putParcelable("tag_info", mTagInfo);
        fragment.f(arguments);
        // Finishing depends on the UgcMusic, not on music, so a page with a UgcMusic but no Music
        // stays open; the fragment is returned either way.
        if (mTagInfo.ugcMusic == null) {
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
        return "UGC_MUSIC_TAG";
    }

    @Override
    public String getPageUrl() {
        return "ks://ugc_music_tag";
    }
}
