/*
 * Adds stickers to the cover preview and reopens a location picker for location stickers. A tap on
 * the entrance view opens the icon sticker fragment with the caller's listener bus as its data
 * source. The image, emoji, date and location listeners registered on that same bus each build one
 * Sticker and add it to the StickerLayout, always with layer 1 and a time range from 0 to 1.
 * Selecting a type 6 sticker starts the location activity, whose result rewrites that sticker's
 * address.
 */
package com.dalrario.kwik.publish.cover.presenter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.config.DrawableBuilder
import app.event.EventListener
import app.common.ui.ViewClickUtils
import app.activity.callback.ResultCallback
import cover.log.CoverEditLogger
import cover.presenter.CoverBasePresenter
import app.cover.context.CoverContext
import app.cover.layout.CoverLayoutInfo
import com.dalrario.kwik.model.LocationInfo
import com.dalrario.kwik.publish.PublishLocationActivity
import com.dalrario.kwik.publish.R
import app.sticker.cache.StickerCache
import app.sticker.icon.IconStickerFragment.IconStickerFragmentBuilder
import app.sticker.icon.model.EmojiSelectEvent
import app.sticker.icon.model.EmojiTapEvent
import app.sticker.icon.model.LocationData
import app.sticker.icon.model.StickerInfoModel
import sticker.model.Element
import sticker.model.DateElement
import sticker.model.ImageElement
import sticker.model.LocationElement as Location
import sticker.model.Sticker
import sticker.model.StringValue
import com.dalrario.kwik.sticker.widget.StickerLayout
import app.util2.TouchFeedback

class PublishCoverIconStickerPresenter : CoverBasePresenter() {
    private val mIconStickerView by lazyViewById<View>(R.id.icon_sticker_entrance)
    private val mIconStickerCoverView by lazyViewById<View>(R.id.icon_sticker_entrance_cover)
    private val mStickerLayout by lazyViewById<StickerLayout>(R.id.preview_panel)

    override fun onModelBound(model: CoverLayoutInfo, callerContext: CoverContext) {
        super.onModelBound(model, callerContext)

        // listeners are registered only on the first bind
        if (!isModelBound()) {
            mStickerLayout.addStickerSelectedListener(object : StickerLayout.StickerSelectedListener {
                override fun onStickerSelected(sticker: Sticker<*>) {
                    // type 6 is a location sticker
                    if (sticker.type == 6) {
                        openLocationPicker(sticker)
                    }
                }
            })
            callerContext.listeners.register(object : EventListener<StickerInfoModel>() {
                override fun onEvent(event: StickerInfoModel) {
                    addImageSticker(event)
                }
            })

            callerContext.listeners.register(object : EventListener<EmojiSelectEvent>() {
                override fun onEvent(event: EmojiSelectEvent) {
                    addEmojiSticker(event)
                }
            })

            callerContext.listeners.register(object : EventListener<EmojiTapEvent>() {
                override fun onEvent(event: EmojiTapEvent) {
                    addDateSticker(event)
                }
            })
            callerContext.listeners.register(object : EventListener<LocationData>() {
                override fun onEvent(event: LocationData) {
                    addLocationSticker(event)
                }
            })

            mIconStickerCoverView.background = DrawableBuilder.background(R.color.color_1affffff).build()
        }

        // These sit outside the first-bind guard, so the click handler and bounce feedback are
        // applied again on each bind.
        ViewClickUtils.setOnFilterClickListener(mIconStickerView) { openStickerPanel() }
        TouchFeedback.applyBounce(mIconStickerView)
    }

    /**
     * The event's emojiId becomes the sticker id, and its index both sets the DateElement's type
     * and forms the tag, so index 2 gives tag "date_2" and element type 2.
     */
    fun addDateSticker(e: EmojiTapEvent) {
        mStickerLayout.addSticker(Sticker<Element>().apply {
            id = e.emojiId
            tag = "date_${e.index}"
            type = 5
            control = 25

            element = DateElement().apply {
                type = e.index
            }

            layer = 1
            startTime = 0
            endTime = 1
        })
    }

    /**
     * The numeric event id is turned into the string id, and the tag embeds the emoji itself, so
     * two picks of the same emoji get the same tag.
     */
    fun addEmojiSticker(e: EmojiSelectEvent) {
        mStickerLayout.addSticker(Sticker<Element>().apply {
            id = e.id.toString()
            tag = "emoji_${e.emoji}"
            type = 3
            control = 25

            element = StringValue().apply {
                string = e.emoji
            }

            layer = 1
            startTime = 0
            endTime = 1
        })
    }

    /**
     * The file is the path StickerCache returns for the image URI and an extension picked from the
     * entry's type: type 2 gives "gif", any other type gives "png". The element keeps the URI next
     * to that local path.
     */
    fun addImageSticker(e: StickerInfoModel) {
        mStickerLayout.addSticker(Sticker<Element>().apply {
            id = e.stickerInfo.id
            tag = "image"
            type = 0
            control = 25

            val extension = if (e.stickerInfo.type == 2) "gif" else "png"
            file = StickerCache.getInstance().getFile(e.stickerInfo.imageUri, extension).absolutePath
            element = ImageElement().apply {
                uri = e.stickerInfo.imageUri
            }
            layer = 1
            startTime = 0
            endTime = 1
        })
    }

    /**
     * Uses type 6, the type the selection listener checks, so tapping this sticker later opens the
     * location picker. The rank becomes both the tag suffix and the element's type, so rank 1
     * gives tag "location_1".
     */
    fun addLocationSticker(e: LocationData) {
        mStickerLayout.addSticker(Sticker<Element>().apply {
            id = e.id
            tag = "location_${e.rank}"
            type = 6
            control = 29

            // Pairs index 4 with the edit icon drawable for this sticker.
            indexMap = mapOf(4 to R.drawable.ic_lc_edit)

            element = Location().apply {
                id = e.id
                type = e.rank
                address = e.address
                latitude = e.latitude
                longitude = e.longitude
            }

            layer = 1
            startTime = 0
            endTime = 1
        })
    }

    /**
     * The fragment is given callerContext.listeners, the same bus on which onModelBound registered
     * the sticker-event listeners.
     */
    private fun openStickerPanel() {
        CoverEditLogger.logPicStickerFunc()
        IconStickerFragmentBuilder().apply {
            filterIds = intArrayOf(3, 4, 3000)
            dataSource = callerContext.listeners
            defaultKeyword = "COVER"
        }.build().attachToActivity(callerContext.activity)
    }

    /**
     * The element must be a LocationElement, since the unchecked cast throws otherwise;
     * addLocationSticker builds every type 6 sticker with one. The activity starts from the
     * sticker's current coordinates.
     */
    private fun openLocationPicker(sticker: Sticker<*>) {
        val location = sticker.element as Location
        val intent = Intent(getContext(), PublishLocationActivity::class.java).apply {
            putExtra("latitude", location.latitude)
            putExtra("longitude", location.longitude)
            putExtra("source_from", "COVER")
        }
        callerContext.activity.startResultActivity(intent, 772, object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // A different request code or no data leaves the sticker unchanged, yet
                // clearPreRemoveChild still runs, as it does on every path through this callback.
                if (requestCode != 772 || data == null) {
                    mStickerLayout.clearPreRemoveChild()
                    return
                }
                val locationInfo = data.getParcelableExtra<LocationInfo>("android.intent.extra.RETURN_RESULT")
                // Only a non-empty name replaces the address, changing the element in place before
                // the same sticker object goes to refreshSticker.
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.locationName)) {
                    location.address = locationInfo.locationName
                    mStickerLayout.refreshSticker(sticker, true)
                }
                mStickerLayout.clearPreRemoveChild()
            }
        })
    }
}
