package profile.callback

interface UserIdCallback {
    /**
     * Receives one user id string, which Kotlin types as never null.
     */
    fun onUserIdChanged(userId: String)
}
