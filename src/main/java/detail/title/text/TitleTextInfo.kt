package detail.title.text

class TitleTextInfo(
        /**
         * 标签
         */
        val label: String?,
        /**
         * The constructor flag, which never changes afterwards.
         */
        val isEnabled: Boolean)

