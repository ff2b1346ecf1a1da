/*
 * Hosts the essay-editing fragment and provides the intent that opens it. buildIntent stores the
 * MV template, the current essay items and the default essay items under "template", "essay_items"
 * and "default_essay_items".
 */
package com.dalrario.kwik.mvedit.essay.edit;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import lib.core.app.base.ActivityStack;
import lib.core.app.base.activity.BaseActivity;
import lib.core.app.mvedit.essay.edit.MVEssayEditFragment;

import com.dalrario.kwik.module.impl.mv.model.MVTemplate;
import com.dalrario.kwik.mvedit.essay.edit.model.MVEssayItem;

import java.util.ArrayList;

public final class MVEssayEditActivity extends BaseActivity
{
    /**
     * The ArrayList parameters are Serializable, so each list goes into the intent through the
     * Serializable overload of putExtra.
     */
    public static Intent buildIntent(final MVTemplate mvTemplate, final ArrayList<MVEssayItem> essayItems, final ArrayList<MVEssayItem> defaultEssayItems) {
        final Intent intent = new Intent(ActivityStack.context, MVEssayEditActivity.class);
        intent.putExtra("template", mvTemplate);
        intent.putExtra("essay_items", essayItems);
        intent.putExtra("default_essay_items", defaultEssayItems);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return new MVEssayEditFragment();
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 30113;
    }

    @Override
    public String getPageUrl() {
        return "ks://mv/edit/essay";
    }
}
