/*
 * Builds the sticker tab list: an optional Recent tab, a Photo tab, and then either tabs read from
 * stored preferences or the built-in default set. The stored tabs are loaded lazily into the
 * shared static remoteTabs list. The loaded flag guards that load so the read happens once per
 * process.
 */
package com.dalrario.kwik.sticker.icon.tab;

import com.xyz.library.inject.module.ModuleManager;
import common.core.app.sticker.icon.recent.RecentStickers;
import common.core.app.sticker.icon.tab.StickerTab;
import common.core.app.api.model.TabConfig;
import common.core.app.util.collection.CollectionUtils;
import common.core.resources.ResourceUtils;
import lib.core.prefs.AppPreferences;
import common.core.prefs.StickerTabsTypeToken;
import b.k.a.d.d.m.u.a;

import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;

public final class StickerTabCreator {

  /**
   * Titles are resolved once when the class loads, so they keep the language in use at that
   * moment.
   */
  public static final List<StickerTab> DEFAULT_TABS = new ArrayList<StickerTab>() {
    {
      add(new StickerTab("Hearts", ResourceUtils.getString(R.string.sticker_hearts), "Hearts"));
      add(new StickerTab("Pop", ResourceUtils.getString(R.string.sticker_pop), "Pop"));
      add(new StickerTab("Cute", ResourceUtils.getString(R.string.sticker_cute), "Cute"));
      add(new StickerTab("Graffiti", ResourceUtils.getString(R.string.sticker_graffiti), "Graffiti"));
      add(new StickerTab("Emoji", ResourceUtils.getString(R.string.sticker_emoji), "Emoji"));
    }
  };

  public static final List<StickerTab> remoteTabs = new ArrayList<>();

  public static List<StickerTab> getTabs() {
    List<StickerTab> tabs = new ArrayList<>();
    // Recent is added only when its directory exists and lists at least one entry.
    if (RecentStickers.directory.exists()
        && !CollectionUtils.isEmpty((Object) RecentStickers.directory.list())) {
      tabs.add(new StickerTab("Recent", ResourceUtils.getString(R.string.recent), ""));
    }
    tabs.add(new StickerTab("Photo", ResourceUtils.getString(R.string.local), ""));
    loadTabs();
    // Loaded remote tabs replace the defaults entirely; the two sets are never mixed.
    tabs.addAll(!remoteTabs.isEmpty() ? remoteTabs : DEFAULT_TABS);
    return tabs;
  }

  public static boolean loaded;

  public static synchronized void loadTabs() {
    if (loaded) {
      return;
    }
    // The flag is set before reading, so later calls return at once even when nothing usable was
    // stored.
    loaded = true;
    // A missing key yields "[]"; the string and the tab type token go to a.a, and its result is
    // cast to the config list.
    String json = AppPreferences.preferences.getString("stickerTabs", "[]");
    List<TabConfig.TabConfigItem> configItems
        = json == null ? null : (List<TabConfig.TabConfigItem>) a.a(json, new StickerTabsTypeToken().type);
    if (!CollectionUtils.isEmpty((Object) configItems)) {
      for (TabConfig.TabConfigItem item : configItems) {
        remoteTabs.add(new StickerTab(
            item.id, ModuleManager.getModule(HomePageModuleBridge.class).getCurrentSelectedLanguage(item.localizedName),
            item.category));
      }
    }
  }
}
