package profile.callback

interface TextCallback {
    /**
     * Receives one result string, which Kotlin types as never null.
     */
    fun onResult(result: String)
}
