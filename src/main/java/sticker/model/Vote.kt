package sticker.model

import com.google.gson.annotations.SerializedName as c_2

class Vote : Element() {

    @c_2("centerX")
    @JvmField
    var centerX: Float = 0f
    @c_2("centerY")
    @JvmField
    var centerY: Float = 0f
    @c_2("endTime")
    @JvmField
    var endTime: Long = 0
    @c_2("options")
    @JvmField
    var options: List<VoteOption>? = null
    @c_2("question")
    @JvmField
    var question: String? = null
    @c_2("startTime")
    @JvmField
    var startTime: Long = 0
    @c_2("type")
    @JvmField
    var type: Int = 0
    @c_2("myVote")
    @JvmField
    var myVote: Int = -1 //-1未参与投票，0-n投票中的索引

    /**
     * Options are copied one by one, so counts changed on the copy leave the original untouched.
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
        // If cloning failed, this cast throws rather than returning null.
        return vote as Vote
    }

    class VoteOption : Cloneable {
        @c_2("count")
        @JvmField
        var count: Long = 0
        @c_2("name")
        @JvmField
        var name: String? = null

        /**
         * Both fields are immutable values, so the shallow copy is complete.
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
