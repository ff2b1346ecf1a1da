package app.feed.article

import com.google.gson.annotations.SerializedName as c_2

/**
 * 图文的内容格式定义
 * @param body         图文内容
 */
data class Article(
        @c_2("title") var title: ArticleText?,
        @c_2("head") var head: ArticleImage?,
        @c_2("body") var body: List<Any>?
)
