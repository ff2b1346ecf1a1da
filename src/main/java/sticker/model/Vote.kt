/*
 * Poll sticker element mapped to JSON keys, with options as nested VoteOption objects and myVote
 * recording the chosen option index or -1. Clone deep-copies the options list so counts can change
 * on the copy independently.
 */
package sticker.model

import com.google.gson.annotations.SerializedName

class Vote : Element() {

    @SerializedName("centerX")
    @JvmField
    var centerX: Float = 0f
    @SerializedName("centerY")
    @JvmField
    var centerY: Float = 0f
    @SerializedName("endTime")
    @JvmField
    var endTime: Long = 0
    @SerializedName("options")
    @JvmField
    var options: List<VoteOption>? = null
    @SerializedName("question")
    @JvmField
    var question: String? = null
    @SerializedName("startTime")
    @JvmField
    var startTime: Long = 0
    @SerializedName("type")
    @JvmField
    var type: Int = 0
    @SerializedName("myVote")
    @JvmField
    var myVote: Int = -1 //-1未参与投票，0-n投票中的索引

    /**
     * super.clone shares the options list, so a new ArrayList is filled with cloned options; a
     * null list is left null.
     */
    public override fun clone(): Vote {
        val vote = try {
            val vote = super.clone() as Vote
            options?.let { options ->
                val newOptions = ArrayList<VoteOption>(options.size)
                options.forEach {
                    newOptions.add(it.clone())
                }
                vote.options = newOptions
            }
            vote
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            null
        }
        return vote as Vote
    }

    class VoteOption : Cloneable {
        @SerializedName("count")
        @JvmField
        var count: Long = 0
        @SerializedName("name")
        @JvmField
        var name: String? = null

        /**
         * A field copy is enough here because count is primitive and name is an immutable String.
         */
        public override fun clone(): VoteOption {
            val option = try {
                super.clone() as VoteOption
            } catch (e: CloneNotSupportedException) {
                null
            }
            return option as VoteOption
        }
    }
}
