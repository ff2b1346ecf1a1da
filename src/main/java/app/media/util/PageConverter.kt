package app.media.util

import app.debug.params.ElementParams
import com.kwai.evmero.page.PageRecord

/**
 * Names differ across the mapping: identity becomes page name, name becomes content type (the key
 * a page record is found by), details becomes title.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun PageRecord.toPage(): ElementParams =
    ElementParams.defaultBuilder()
        .setPageName(identity)
        .setContentType(name)
        .setExtrasJson(params)
        .setIndex(actionType)
        .setCommonParams(commonParams)
        .setTitle(details)
        .setPosition(pageType)
        .build()
