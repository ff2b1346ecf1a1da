/*
 * Getters for the private title and tags throw while either is null.
 */
package app.model.values

class TextSource(){
    private val title: String? = null;
    fun getTitle():String{
        return title!!;
    }
    private val tags: List<String>? = null

    fun getTags():List<String>{
        return tags!!;
    }

}
