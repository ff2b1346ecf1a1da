/*
 * Gson-mapped text tree: each node has its text and a child list, which stays null when the JSON
 * omits it.
 */
package app.essay.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EssayTextNode {

    @SerializedName("text")
    public String mText;

    @SerializedName("children")
    public List<EssayTextNode> mChildren;
}
