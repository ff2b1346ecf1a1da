/*
 * Holds a total count and a list of Message2 items, both set once in the constructor; the list is
 * kept as given, so changes made to it elsewhere show through getItems.
 */
package conversation.model;

import androidx.annotation.NonNull;

import app.core.im.task.Message2;

import java.util.List;

public class ConversationPage {
    
    public final int total;
    public final List<Message2> items;
    
    public ConversationPage(int total, @NonNull List<Message2> items) {
        this.items = items;
        this.total = total;
    }
    
    public int getTotal() {
        return total;
    }
    
    @NonNull
    public List<Message2> getItems() {
        return items;
    }
}
