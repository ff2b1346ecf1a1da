package detail.title.text

class TitleTextInfo(
        /**
         * 标签
         */
        val label: String?,
        private val enabled: Boolean) {
    /**
     * Only exposes the constructor flag, which never changes afterwards.
     */
    val isEnabled: Boolean
        get() = enabled
}
