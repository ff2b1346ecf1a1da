package sticker.model

import com.google.gson.annotations.SerializedName as c_2

class Vote : Element() {

    @c_2("centerX")
    var centerX: Float = 0f
    @c_2("centerY")
    var centerY: Float = 0f
    @c_2("endTime")
    var endTime: Long = 0
    @c_2("options")
    var options: List<Option>? = null
    @c_2("question")
    var question: String? = null
    @c_2("startTime")
    var startTime: Long = 0
    @c_2("type")
    var type: Int = 0
    @c_2("myVote")
    var myVote: Int = -1 //-1未参与投票，0-n投票中的索引

    /**
     * Options are copied one by one, so counts changed on the copy leave the original untouched.
     */
    public override fun clone(): Vote {
        val vote = try {
            val vote = super.clone() as Vote
            options?.let { options ->
                val newOptions = ArrayList<Option>(options.size)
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

    class Option : Cloneable {
        @c_2("count")
        var count: Long = 0
        @c_2("name")
        var name: String? = null

        /**
         * Both fields are immutable values, so the shallow copy is complete.
         */
        public override fun clone(): Option {
            val option = try {
                super.clone() as Option
            } catch (e: CloneNotSupportedException) {
                null
            }
            return option as Option
        }
    }
}
