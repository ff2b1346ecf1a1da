package app.media.util

import app.debug.params.ElementParams
import com.kwai.evmero.page.PageRecord

/**
 * The params the page record was made from: name is the content type (the key a page record is
 * found by), identity the title, event id the page name, details the element id.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun PageRecord.toPage(): ElementParams =
    ElementParams.defaultBuilder()
        .setPageName(eventId)
        .setContentType(name)
        .setExtrasJson(params)
        .setIndex(actionType)
        .setCommonParams(commonParams)
        .setTitle(identity)
        .setElementId(details)
        .setPosition(pageType)
        .build()
