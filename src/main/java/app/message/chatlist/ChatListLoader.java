/*
 * Loads one page of messages for the conversation named by chatKey and merges it into the item
 * list kept by the paging base. createNetworkSource chains two asynchronous steps: it looks up the
 * conversation, then asks for a page of up to 100 messages anchored at the first listed message,
 * and emits one ChatListResult. A failed lookup or page request ends the stream with a Throwable
 * that carries only the message text. mergeResponse then places each page message by time and seq,
 * so the list from getItems is both the anchor for the next request and the set later pages are
 * checked against.
 */
package app.message.chatlist;

import app.core.im.Conversation;
import app.core.im.ConversationListListener;
import app.core.im.IMSDK;
import app.core.im.ResultCallback;
import app.core.im.task.Message2;
import app.message.link.MessageListUtil;
import app.util2.ObjectUtils;
import list.paging.ItemMergeBase;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatListLoader extends ItemMergeBase<ChatListResult, Message2> {
  /**
   * Key of the one conversation looked up; fetchMessageList sends it as a one-element id set.
   */
  public String chatKey;

  public ChatListLoader(String chatKey) {
    this.chatKey = chatKey;
  }

  @Override
  public Observable<ChatListResult> createNetworkSource() {
    // The outer observable emits one Conversation or an error, and flatMap turns that single value
    // into one ChatListResult.
    return Observable.create(
            new ObservableOnSubscribe<Conversation>() {
              @Override
              public void subscribe(final ObservableEmitter<Conversation> emitter) throws Exception {
                fetchMessageList(
                        new ResultCallback<List<Conversation>>() {
                          @Override
                          public void onSuccess(List<Conversation> data) {
                            String TAG = "getList: " + data.size();
                            if (!ObjectUtils.isEmpty(data)) {
                              // Only the first returned conversation is used; completing right
                              // after it gives flatMap a single value.
                              emitter.onNext(data.get(0));
                              emitter.onComplete();
                            } else {
                              // A seq id of -1 marks that no conversation was found.
                              Conversation conv = new Conversation();
                              conv.setSeqId(-1l);
                              emitter.onNext(conv);
                              emitter.onComplete();
                            }
                          }

                          @Override
                          public void onError(int code, String message) {
                            // The numeric code is dropped, so subscribers see only the message
                            // text, and the page step never runs.
                            emitter.onError(new Throwable(message));
                            String TAG = "getList: " + message;
                          }
                        });
              }
            })
            .flatMap(
                    new Function<Conversation, ObservableSource<ChatListResult>>() {
                      @Override
                      public ObservableSource<ChatListResult> apply(Conversation conversation) throws Exception {
                        return Observable.create(
                                new ObservableOnSubscribe<ChatListResult>() {
                                  @Override
                                  public void subscribe(final ObservableEmitter<ChatListResult> emitter) throws Exception {

                                    // A real conversation goes on to the page request; the -1
                                    // placeholder yields a result with an empty list, so
                                    // mergeResponse adds nothing.
                                    if (conversation.getSeqId() != -1l) {
                                      fetchItems(
                                              conversation,
                                              new ConversationListListener() {
                                                @Override
                                                public void onList(
                                                        boolean sent, List<Message2> messageList) {
                                                  // The messages are read back from the SDK store for
                                                  // the conversation, then invalid ones are removed
                                                  // and the rest sorted by time before they are
                                                  // checked against the current items.
                                                  List<Message2> msgList =
                                                          IMSDK.getDefaultInstance()
                                                                  .getMessages(conversation);
                                                  MessageListUtil.removeInvalidMessages(msgList);
                                                  MessageListUtil.sortByTime(msgList);
                                                  // Drops messages already present in the loaded
                                                  // items; messages that came while the page loaded
                                                  // may sort anywhere, so nothing is cut at the first.
                                                  MessageListUtil.removeMessages(msgList, getItems());
                                                  ChatListResult result =
                                                          new ChatListResult();
                                                  result.items = msgList;
                                                  emitter.onNext(result);
                                                  emitter.onComplete();
                                                }

                                                @Override
                                                public void onError(int code, String message) {
                                                  String TAG = "getMsg: " + message;
                                                  emitter.onError(new Throwable(message));
                                                }
                                              });
                                    } else {
                                      ChatListResult result = new ChatListResult();
                                      result.items = new ArrayList<>();
                                      emitter.onNext(result);
                                      emitter.onComplete();
                                    }
                                  }
                                });
                      }
                    });
  }

  /**
   * Puts each page message at its place by time (then seq) among those already listed, some of
   * which came by event while the page loaded (a gap filled, a message pulled); a listed one is kept
   * once, also when stored twice under two client seqs (its seq and time just before its place).
   */
  @Override
  public void mergeResponse(ChatListResult response, List<Message2> items) {
    for (Message2 next : response.getItems()) {
      // Scans back from the end while the listed message is newer, or equally timed with a larger
      // seq. Example: listed times 10, 20 (seq 4), 30 and a page message at time 20 with seq 5: at
      // goes from 3 to 2 and stops at the time-20 row, so it lands between 20 and 30; with seq 4
      // instead it would be skipped.
      int at = items.size();
      while (at > 0 && (items.get(at - 1).getSentTime() > next.getSentTime() || items.get(at - 1).getSentTime()
              == next.getSentTime() && items.get(at - 1).getSeq() > next.getSeq())) {
        at--;
      }
      if (items.contains(next) || at > 0 && items.get(at - 1).getSeq() == next.getSeq()
              && items.get(at - 1).getSentTime() == next.getSentTime()) {
        continue;
      }
      // Inserting at this slot keeps the list ordered by time, then seq, as long as it was ordered
      // before.
      items.add(at, next);
    }
  }

  /**
   * Asks for conversations by a set holding only chatKey; the 0 argument is passed through
   * unchanged and the callback gets the SDK's list.
   */
  public void fetchMessageList(ResultCallback<List<Conversation>> callback) {
    Set<String> strings = new HashSet<>();
    strings.add(chatKey);
    IMSDK.getDefaultInstance().getConversationsByIds(strings, 0, callback);
  }

  /**
   * The first listed message, used by fetchItems as the page anchor; null when nothing is listed.
   */
  public final Message2 firstItem() {
    return ObjectUtils.isEmpty(getItems()) ? null : getItems().get(0);
  }

  public void fetchItems(Conversation conversation, ConversationListListener listener) {
    // Until a page is loaded, the query starts from a null anchor (rows listed by event meanwhile
    // are no page: older than them would miss the newest); then it continues from the first listed
    // message. The page size is 100 either way.
    if (getResponse() == null || firstItem() == null) {
      IMSDK.getDefaultInstance()
              .sendMessageAsync(conversation, null, 100, true, listener);
    } else {
      IMSDK.getDefaultInstance()
              .sendMessageAsync(conversation, firstItem(), 100, true, listener);
    }
  }
}
