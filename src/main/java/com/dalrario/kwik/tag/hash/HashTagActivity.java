/*
 * Activity that hosts HashTagFragment for a single hash tag. onCreate takes the tag name and id
 * from intent extras and falls back to the launching URI, using its last path segment and its
 * "tagId" query parameter. It stores both, together with the count, in tagInfo before calling
 * super.onCreate. createFragment then passes tagInfo to the fragment under the "tag_info" key.
 */
package com.dalrario.kwik.tag.hash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.core.main.tag.TagFragmentActivity;
import app.core.main.tag.hash.HashTagFragment;
import app.core.main.ui.system.bar.util.SystemBarUtils;

import com.dalrario.kwik.tag.model.HashTagInfo;

public class HashTagActivity extends TagFragmentActivity {
  public HashTagInfo tagInfo;
  
  @Override
  public int getPageCategory() {
    return 1;
  }
  
  @Override
  public int getPageId() {
    return 27;
  }
  
  @Override
  public String getPageName() {
    return "HASH_TAG";
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent == null)
      finish(); 
    String extraTagName = intent.getStringExtra("tag_name");
    String extraTagId = intent.getStringExtra("tag_id");
    // The count has no URI fallback; a deep link launch always yields 0.
    int tagCount = intent.getIntExtra("tag_count", 0);
    // Fall back to the deep link data when the extras are missing.
    String tagName = extraTagName;
    if (TextUtils.isEmpty(extraTagName)) {
      Uri uri = intent.getData();
      // For example, a URI whose path ends in "/tag/dance" gives the tag name "dance".
      if (uri != null)
        tagName = uri.getLastPathSegment(); 
    } 
    String tagId = extraTagId;
    if (TextUtils.isEmpty(extraTagId)) {
      Uri uri = intent.getData();
      if (uri != null)
        tagId = uri.getQueryParameter("tagId"); 
    } 
    if (TextUtils.isEmpty(tagId) && TextUtils.isEmpty(tagName))
      finish(); 
    this.tagInfo = new HashTagInfo();
    this.tagInfo.tagName = tagName;
    this.tagInfo.tagId = tagId;
    this.tagInfo.tagCount = tagCount;
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Applied on every resume, so the bars are restored after returning from another screen.
    SystemBarUtils.updateStatusBar(this);
    SystemBarUtils.updateNavigationBar(this);
  }
  
  @Override
  public String getPageParams() {
    return "";
  }
  
  @Override
  public Fragment createFragment() {
    Bundle bundle = new Bundle();
    // Passes the tagInfo filled in onCreate; the fragment reads it under this key.
    bundle.putParcelable("tag_info", this.tagInfo);
    Fragment fragment = new HashTagFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
}
