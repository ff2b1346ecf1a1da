/*
 * Supplies the category list for publishing, using built-in defaults until a server request
 * returns a non-empty list. requestCategory fetches the list in the background and stores it. The
 * categories getter reads whichever list is current.
 */
package com.dalrario.kwik.publish.utils

import android.annotation.SuppressLint
import g.m.d.y1.api.PublishApi
import app.model.lists.CategoryList
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.util2.ObjectUtils
import com.dalrario.kwik.model.CategoryInfo
import io.reactivex.Observable
import io.reactivex.functions.Consumer

object PublishCategoryDataUtils {
    /**
     * Uses the server list once requestCategory has stored a non-empty one, else eight built-in
     * defaults. Every read clears checked on the returned items, so an earlier selection does
     * not carry over.
     */
    val categories: List<CategoryInfo>
        get() {
            var infos: List<CategoryInfo>? = mDataList
            infos = if (ObjectUtils.isEmpty(infos)) {
                // Defaults are built afresh on each read. The server list, by contrast, is one
                // shared list, so clearing its checked flags changes it for every holder.
                createDefaultCategories()
            } else {
                infos!!
            }
            clearSelection(infos)
            return infos
        }

    private fun createDefaultCategories(): List<CategoryInfo> {
        return listOf(
                CategoryInfo(0, "Fitness"),
                CategoryInfo(1, "Lifestyle"),
                CategoryInfo(2, "Fashion"),
                CategoryInfo(3, "Food"),
                CategoryInfo(4, "Travel"),
                CategoryInfo(5, "Funny"),
                CategoryInfo(6, "Lifehacks"),
                CategoryInfo(7, "Tutorial")
        )
    }

    /**
     * The returned Disposable is ignored, hence the lint suppression. A failed request only prints
     * its stack trace and leaves the stored list unchanged.
     */
    @SuppressLint("CheckResult")
    fun requestCategory() {
        var observable: Observable<CategoryList> = PublishApi.service.getCategoryList()
                .map(ResponseMapper())
        observable = observable.observeOn(RxSchedulers.AppSchedulers)
        observable.subscribe(CategoryListConsumer, Throwable::printStackTrace)
    }

    /**
     * Null until a non-empty server list arrives, and after that replaced only by another
     * non-empty list.
     */
    private var mDataList: List<CategoryInfo>? = null
    private fun clearSelection(infos: List<CategoryInfo>): List<CategoryInfo> {
        for (info in infos) {
            info.checked = false
        }
        return infos
    }

    private object CategoryListConsumer : Consumer<CategoryList> {
        override fun accept(categoryList: CategoryList) {
            // An empty reply keeps the previous list, so once a server list is stored the getter
            // never drops back to defaults.
            if (!ObjectUtils.isEmpty(categoryList.categoryList)) {
                mDataList = categoryList.categoryList
            }
        }

    }
}
