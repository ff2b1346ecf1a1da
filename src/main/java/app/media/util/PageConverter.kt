package app.media.util

import app.debug.params.ElementParams
import com.kwai.evmero.page.PageRecord

/**
 * Names differ across the mapping: identity becomes page name, name becomes refer, details becomes
 * title.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun PageRecord.toPage(): ElementParams =
    ElementParams.defaultBuilder()
        .setPageName(identity)
        .setRefer(name)
        .setExtrasJson(params)
        .setIndex(actionType)
        .setCommonParams(commonParams)
        .setTitle(details)
        .setPosition(pageType)
        .build()
