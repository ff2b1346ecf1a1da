package app.feed.article

import com.google.gson.annotations.SerializedName

/**
 * 图文的内容格式定义
 * @param body         图文内容
 */
data class Article(
        @SerializedName("title") var title: ArticleText?,
        @SerializedName("head") var head: ArticleImage?,
        @SerializedName("body") var body: List<Any>?
)
