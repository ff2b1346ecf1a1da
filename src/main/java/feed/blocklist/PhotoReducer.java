/*
 * Shows an overlay over a feed item in the host's staggered list, holding a blurred snapshot of
 * the item and buttons to dislike or report it, and lets the user drag that snapshot away to
 * dislike it. show builds and attaches the overlay, and the container appears only once both a
 * layout pass and the blur drawable are ready. onTouch then follows the same gesture: moves drag
 * and shrink the container, dragging too far or leaving the list flings it away and dislikes the
 * feed, and lifting springs it back. Disliking rebuilds the two-column order without the feed,
 * passes the adapter the positions to animate, and sends negative feedback to the server, with
 * each step logged under a per-show session id.
 */
package feed.blocklist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.debug.params.ExposureParams;
import app.errorhandling.ErrorLogConsumer;
import app.feed.action.FeedReporter;
import app.feed.article.FeedUtilsKt;
import app.feed.model.FeedDislikedEvent;
import app.base.main.feed.util.FeedUtils;
import app.evmero.log.LogManager;
import app.list.adapter.BaseItemAdapter;
import app.model.response.NoopResponse;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.realtimelog.cache.JsonParams;
import app.tab.AppContext;
import app.util2.BitmapUtils;
import app.util2.SdkUtil;
import app.util2.StatusBarUtils;
import app.widget.BlurredDrawable;
import drawable.state.GradientBuilder;
import io.reactivex.functions.Consumer;
import ui.refresh.RefreshRecyclerFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.greenrobot.eventbus.EventBus;

/**
 * One instance is reused: the overlay is inflated on the first show and re-attached on later ones,
 * while the fields below carry per-gesture state.
 */
public class PhotoReducer implements View.OnTouchListener {

  /**
   * Drag distance from the down point after which the container is flung away.
   */
  private static final int tapSlop = DensityUtils.dpToPx(100);
  /**
   * Length of the fling path in animateFling, and the drag distance at which the scale in
   * moveReduceView would reach zero.
   */
  private static final int maxFlingDistance = DensityUtils.dpToPx(300);
  /**
   * Slack kept from the left, right and bottom list edges in isOutOfBounds; the top edge is
   * compared without it.
   */
  private static final int touchMargin = DensityUtils.dpToPx(5);
  /**
   * Minimum change per axis before a translation is applied, and minimum distance from the down
   * point before scaling starts.
   */
  private static final float moveSlop = DensityUtils.dpToPx(1);

  private final RefreshRecyclerFragment host;
  private final RecyclerView recyclerView;
  /**
   * Both points hold raw screen coordinates; lastPoint is only updated on an axis once movement
   * exceeds moveSlop.
   */
  private final PointF downPoint = new PointF();
  private final PointF lastPoint = new PointF();
  /**
   * Filled once, when the overlay is first inflated, and reused by every later show.
   */
  private final Rect parentRect = new Rect();

  private View reduceView;
  private View reduceContainer;
  private KwaiImageView reduceImage;
  private TextView dislikeText;
  private TextView reportText;
  private View headView;

  /**
   * Set by each show; dismiss does not clear them, so reporting and logging after dismiss still
   * see the same feed.
   */
  private View itemView;
  /**
   * Cleared on every ACTION_DOWN and set by show, so moves and lifts only act during a gesture in
   * which show was called.
   */
  private boolean pressed;
  private Feed feed;
  /**
   * Two readiness flags; whichever of the blur listener and the layout listener finishes last
   * reveals the container.
   */
  private boolean drawableReady;
  private boolean layoutReady;
  /**
   * Regenerated on each show, so all events logged for one overlay share it.
   */
  private String sessionId;

  /**
   * Non-null while a fling runs, which stops onTouch from dragging or springing back the
   * container; dismiss clears it.
   */
  private AnimatorSet animatorSet;

  /**
   * Owned here; its bitmaps are recycled and the reference dropped in resetViews.
   */
  private BlurredDrawable blurDrawable;


  /**
   * The host must already have its recycler view, since it is cached here and used for bounds,
   * height and as the overlay's anchor.
   */
  public PhotoReducer(RefreshRecyclerFragment host) {
    this.host = host;
    this.recyclerView = host.getRecyclerView();
  }


  /**
   * Must run after ACTION_DOWN reached onTouch, because recordDownPoint clears pressed and the
   * readiness flags that this method relies on.
   */
  public void show(View itemView, Feed feed) {
    // Stops the list's parent from intercepting the rest of the gesture (for example to scroll),
    // so moves keep coming to the item.
    itemView.getParent().requestDisallowInterceptTouchEvent(true);

    pressed = true;
    this.itemView = itemView;
    this.feed = feed;

    // Views and listeners are built only once; inflating with a null parent leaves the view
    // unattached until addView below.
    if (reduceView == null) {
      reduceView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.photo_reduce, null, false);
      reduceContainer = reduceView.findViewById(R.id.reduce_container);
      reduceImage = (KwaiImageView) reduceView.findViewById(R.id.reduce_image);
      dislikeText = (TextView) reduceView.findViewById(R.id.reduce_text);
      reportText = (TextView) reduceView.findViewById(R.id.report_text);
      headView = reduceView.findViewById(R.id.reduce_head);

      // Bounds of the list on screen, used to detect dragging out of it
      recyclerView.getGlobalVisibleRect(parentRect);

      // Shadow, dislike and report backgrounds are built in code; the pill radius below is half
      // the height taken from layout params, so those heights must be fixed sizes, as WRAP_CONTENT
      // or MATCH_PARENT would give negative values.
      View shadowView = reduceView.findViewById(R.id.reduce_shadow);
      GradientBuilder shadowBuilder = DrawableBuilder.solid(R.color.color_000000_alpha_54);
      shadowBuilder.withCornerRadius(DensityUtils.dpToPx(4));
      shadowView.setBackground(shadowBuilder.build());

      GradientBuilder dislikeBuilder = DrawableBuilder.solid(R.color.color_transparent);
      dislikeBuilder.withCornerRadius(((float) dislikeText.getLayoutParams().height) / 2);
      dislikeBuilder.withStrokeResWidth(R.color.color_a7a7a7, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp));
      dislikeText.setBackground(dislikeBuilder.build());

      GradientBuilder reportBuilder = DrawableBuilder.solid(R.color.color_transparent);
      reportBuilder.withCornerRadius((float) reportText.getLayoutParams().height / 2);
      reportBuilder.withStrokeResWidth(R.color.color_a7a7a7, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_1dp));
      reportText.setBackground(reportBuilder.build());

      // Receives touches that reach the overlay root itself, which dismisses and logs code 9;
      // returning false means no further events of that touch arrive here.
      reduceView.setOnTouchListener((v, ev) -> {
        dismiss();
        logReduceAction(9);
        return false;
      });


      // Tapping the snapshot container also dismisses with code 9.
      reduceContainer.setOnClickListener(v -> {
        dismiss();
        logReduceAction(9);
      });
      dislikeText.setOnClickListener(v -> {
        dislike();
        logReduceAction(6);
      });
      // Press feedback only: dims the button on down and restores it on up, cancel, or once a move
      // leaves its visible rect.
      dislikeText.setOnTouchListener(new View.OnTouchListener() {

        PointF touchPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
              dislikeText.setAlpha(0.4f);
              break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
              dislikeText.setAlpha(1.0f);
              break;
            }
            // Any other action, mostly moves, is checked against the button's global visible rect
            // using raw coordinates.
            default: {
              touchPoint.x = event.getRawX();
              touchPoint.y = event.getRawY();
              if (!isPointInViewBounds(dislikeText, touchPoint)) {
                dislikeText.setAlpha(1.0f);
              }
            }
          }
          // Returning false lets the view's own handling run, so the click listener above still
          // fires.
          return false;
        }
      });

      reportText.setOnClickListener(v -> {
        reportFeed();
        logLongPressReport();
      });
      reportText.setOnTouchListener(new View.OnTouchListener() {

        PointF touchPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
              reportText.setAlpha(0.4f);
              break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
              reportText.setAlpha(1.0f);
              break;
            }
            default: {
              touchPoint.x = event.getRawX();
              touchPoint.y = event.getRawY();
              if (!isPointInViewBounds(reportText, touchPoint)) {
                reportText.setAlpha(1.0f);
              }
            }
          }
          return false;
        }
      });
    }
    // Texts are reapplied on every show, not only on first inflation.
    dislikeText.setText(R.string.dislike_btn_text);
    reportText.setText(R.string.report);
    // Both layout listeners are added anew each time and remove themselves once done, and the blur
    // drawable is rebuilt from the current item.
    setupLayoutListeners();
    setupBlurDrawable();

    // A view can have only one parent, so any earlier attachment is removed before adding; -1 is
    // MATCH_PARENT, covering the list's parent.
    if (reduceView.getParent() instanceof ViewGroup) {
      ((ViewGroup) reduceView.getParent()).removeView(reduceView);
    }

    ((ViewGroup) recyclerView.getParent())
            .addView(reduceView, new FrameLayout.LayoutParams(-1, -1));

    // Code 1 also creates the session id that later events of this overlay reuse.
    logReduceAction(1);
  }

  /**
   * Stores the removed item's height and the positions to animate as adapter state keyed by ids,
   * then rebinds every item.
   */
  private void applyAnimatePositions(int top, Set<Integer> positions) {
    if (host == null) {
      return;
    }
    BaseItemAdapter adapter = host.getAdapter2();
    adapter.setState(com.dalrario.kwik.R.id.extra_translate_distance, top);
    adapter.setState(com.dalrario.kwik.R.id.extra_animate_positions, positions);
    adapter.notifyDataSetChanged();
  }

  /**
   * Removes feed from the list and works out which visible items below it in the same column
   * should be animated; returns early without the host, presenter or the feed in the items.
   */
  private void removeFeedFromList(View v) {
    if (host == null || host.getPresenter() == null) {
      return;
    }
    List<Feed> items = host.getPresenter().getItems();
    if (!items.contains(feed)) {
      return;
    }

    List<Feed> list1 = new ArrayList<>();
    List<Feed> list2 = new ArrayList<>();
    List<Feed> finalList = new ArrayList<>();

    int indexOfDeletedFeed = -1;
    boolean deletedInFirstColumn = false;
    float height1 = 0;
    float height2 = 0;
    float height1Delete = 0;
    float height2Delete = 0;
    int index1 = 0;
    int index2 = 0;

    // Split the feeds into two columns the way the staggered grid places them.
    for (Feed item : items) {
      // Replays the staggered placement: each feed goes to the shorter column, ties to the first,
      // with its aspect ratio as height per unit width. Ratios 1.0, 1.5, 0.8 place A in column 1,
      // B in column 2 (1.0 > 0), then C in column 1 (1.0 <= 1.5).
      if (height1 <= height2) {
        list1.add(item);
        height1 += FeedUtils.getVideoAspectRatio(item);
      } else {
        list2.add(item);
        height2 += FeedUtils.getVideoAspectRatio(item);
      }
    }

    // Lay the columns out again without the removed feed.
    while (index1 < list1.size() && index2 < list2.size()) {
      // Rebuilds the interleaved order with the same shorter-column rule but leaves feed out, so
      // its column's height stops growing there and items after it are pulled forward.
      if (height1Delete <= height2Delete) {
        Feed item = list1.get(index1++);
        if (item != feed) {
          finalList.add(item);
          height1Delete += FeedUtils.getVideoAspectRatio(item);
        } else {
          // Recorded after the increment, so it indexes the item right after feed in its column,
          // where the shift-up walk starts.
          indexOfDeletedFeed = index1;
          deletedInFirstColumn = true;
        }
      } else {
        Feed item = list2.get(index2++);
        if (item != feed) {
          finalList.add(item);
          height2Delete += FeedUtils.getVideoAspectRatio(item);
        } else {
          indexOfDeletedFeed = index2;
          deletedInFirstColumn = false;
        }
      }
    }
    // The loop stops when one column runs out; if feed was not met yet, the rest of the longer
    // column is drained while looking for it.
    if (indexOfDeletedFeed == -1) {
      if (index1 < list1.size()) {
        while (index1 < list1.size()) {
          Feed item = list1.get(index1++);
          if (item != feed) {
            finalList.add(item);
          } else {
            indexOfDeletedFeed = index1;
            deletedInFirstColumn = true;
          }
        }
      } else if (index2 < list2.size()) {
        while (index2 < list2.size()) {
          Feed item = list2.get(index2++);
          if (item != feed) {
            finalList.add(item);
          } else {
            indexOfDeletedFeed = index2;
            deletedInFirstColumn = false;
          }
        }
      }
    }

    // Feed is compared by identity here, unlike contains above, so if no element is that same
    // object nothing changes.
    if (indexOfDeletedFeed < 0) {
      return;
    }

    // At most one column still has items left, because the loop ended when one was exhausted; they
    // are appended in column order.
    if (index1 < list1.size()) {
      finalList.addAll(list1.subList(index1, list1.size()));
    }
    if (index2 < list2.size()) {
      finalList.addAll(list2.subList(index2, list2.size()));
    }

    Set<Integer> positions = new HashSet<>();
    final int margin = DensityUtils.dpToPx(2);
    // Starts at the removed view's top because each following item moves up into the place of the
    // one before it.
    int top = v.getTop();
    List<Feed> currentList = deletedInFirstColumn ? list1 : list2;

    int width = v.getWidth();
    int limit = recyclerView.getHeight();
    // Collect the visible items below the removed one in its column.
    for (int i = indexOfDeletedFeed; i < currentList.size(); i++) {
      Feed item = currentList.get(i);
      // Only items whose new top lies within the list's height are added, as indexes into
      // finalList.
      if (top <= limit) {
        positions.add(finalList.indexOf(item));
      }
      // Estimated item height: width times aspect ratio plus a 2dp margin and 25dp. At width
      // 300px, ratio 1.5 and density 1, top advances by 450 + 2 + 25 = 477.
      float deltaHeight = width * FeedUtils.getVideoAspectRatio(item) + margin
              + DensityUtils.dpToPx(25);
      top += deltaHeight;
    }

    // Non-Feed entries before the first Feed in the adapter are kept ahead of the rebuilt feed
    // list; anything after the first Feed is replaced.
    List<?> current2 = host.getAdapter2().getItems2();
    List<Object> target2 = new ArrayList<>();
    List<Object> passback = new ArrayList<>();
    for (Object o : current2) {
      if (o instanceof Feed) {
        break;
      }
      passback.add(o);
    }
    target2.addAll(passback);
    target2.addAll(finalList);

    // The adapter gets the new order before the presenter drops the feed.
    host.getAdapter2().setItems(target2);
    host.getPresenter().remove(feed);

    // The removed item's height is passed as the distance for the animation state.
    applyAnimatePositions(v.getHeight(), positions);
  }

  /**
   * The list is updated and the overlay removed before the network call, so the UI does not wait
   * on the server.
   */
  private void dislike() {
    dismiss();
    removeFeedFromList(itemView);
    sendNegativeFeedback(this.feed);
  }

  /**
   * Flies the container a fixed distance along the drag direction while shrinking it to zero, then
   * dislikes; below API 17 it dislikes with no animation.
   */
  private void animateFling(MotionEvent event) {
    if (!SdkUtil.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
      dislike();
    } else {
      // k is the slope of the drag; x and y solve x² + y² = maxFlingDistance² with y = k·x. With
      // maxFlingDistance 900px and a drag of (60, 80), k = 4/3, x = 540, y = 720.
      float k = Math.abs(event.getRawY() - downPoint.y)
              / Math.abs(event.getRawX() - downPoint.x);
      float maxDistance2 = maxFlingDistance * maxFlingDistance;
      float x = (float) Math.sqrt(maxDistance2 / (k * k + 1));
      float y = x * k;

      if (event.getRawX() - downPoint.x > 0) {
      } else {
        x = -x;
      }
      if (event.getRawY() - downPoint.y > 0) {
      } else {
        y = -y;
      }

      float destX = x;
      float destY = y;
      // A zero offset makes the slope or product NaN, which becomes a zero target on that axis.
      if (Float.isNaN(x)) {
        destX = 0;
      }
      if (Float.isNaN(y)) {
        destY = 0;
      }

      ObjectAnimator translateX = ObjectAnimator.ofFloat(
              reduceContainer, "translationX", destX);
      ObjectAnimator translateY = ObjectAnimator.ofFloat(
              reduceContainer, "translationY", destY);

      ObjectAnimator scaleX = ObjectAnimator.ofFloat(
              reduceContainer, "scaleX", 0);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(
              reduceContainer, "scaleY", 0);

      // Kept in the field so onTouch ignores moves and lifts until dismiss clears it.
      animatorSet = new AnimatorSet();
      animatorSet.setDuration(200);
      animatorSet.playTogether(translateX, translateY, scaleX, scaleY);
      // Dislike runs only after the fling ends, logging code 6 like the button.
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          dislike();
          logReduceAction(6);
        }
      });
      animatorSet.start();
    }
  }

  /**
   * Hides and resets the container, restores the item's visibility and detaches the overlay;
   * itemView and feed are kept.
   */
  public void dismiss() {
    resetViews();
    animatorSet = null;
    if (itemView == null || reduceView == null) {
      return;
    }
    itemView.setVisibility(View.VISIBLE);
    if (reduceView.getParent() != null) {
      ((ViewGroup) reduceView.getParent()).removeView(reduceView);
    }
  }

  /**
   * The overlay is removed before the report starts.
   */
  private void reportFeed() {
    dismiss();
    FeedReporter.reportFeed(FeedUtilsKt.getFeedId(feed));
  }

  /**
   * Recycles blur bitmaps and restores the container to hidden with no translation and full scale,
   * so the next show starts from GONE as the layout listener expects.
   */
  private void resetViews() {
    if (blurDrawable != null) {
      blurDrawable.recycleBitmaps();
      blurDrawable = null;
    }

    reduceImage.setVisibility(View.GONE);
    reduceContainer.setVisibility(View.GONE);
    reduceContainer.setTranslationX(0);
    reduceContainer.setTranslationY(0);
    reduceContainer.setScaleX(1);
    reduceContainer.setScaleY(1);
  }

  /**
   * Sends only when the feed has a photo; on success it posts a FeedDislikedEvent, shows a toast
   * and logs code 7, while errors go to ErrorLogConsumer.
   */
  @SuppressLint("CheckResult")
  private void sendNegativeFeedback(Feed feed) {
    if (host == null || feed == null || feed.mPhoto == null) {
      return;
    }
    NetworkServices.getApiService()
            .feedbackNegative(feed.mPhoto.mId, FeedUtils.getPassBackId(feed), FeedUtils.getExpTag(feed))
            .map(new ResponseMapper<>())
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(new Consumer<NoopResponse>() {

              @Override
              public void accept(NoopResponse response) throws Exception {
                // Reads the feed passed in, not the field, which a later show may have replaced.
                EventBus.getDefault().post(new FeedDislikedEvent(feed.mPhoto.mId));
                ToastUtil.normal(AppContext.getContext().getString(R.string.dislike_feed_success));
                logReduceAction(7);
              }
            }, new ErrorLogConsumer());
  }


  /**
   * True once the drag passes tapSlop, or when the raw point comes within touchMargin of the
   * list's left, right or bottom edge, or is above its top.
   */
  private boolean isOutOfBounds(MotionEvent ev) {
    if (distanceFromDown(ev) > tapSlop) {
      return true;
    } else if (ev.getRawX() - touchMargin < parentRect.left
            || ev.getRawX() + touchMargin > parentRect.right
            || ev.getRawY() + touchMargin > parentRect.bottom
            || ev.getRawY() < parentRect.top) {
      return true;
    }
    return false;
  }

  /**
   * Returns the container to its resting translation and scale over 200ms.
   */
  private void animateBack(MotionEvent event) {
    ObjectAnimator translateX = ObjectAnimator.ofFloat(
            reduceContainer, "translationX", 0);
    ObjectAnimator translateY = ObjectAnimator.ofFloat(reduceContainer, "translationY", 0);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(reduceContainer, "scaleX", 1);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(reduceContainer, "scaleY", 1);

    // A local set, not the field, so it never blocks further moves.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(200);
    animatorSet.playTogether(translateX, translateY, scaleX, scaleY);
    animatorSet.start();
  }

  /**
   * Snapshots the item into a bitmap for the blurred drawable; the image stays INVISIBLE until
   * showReduceContainer.
   */
  private void setupBlurDrawable() {
    Bitmap viewBtm = BitmapUtils.viewToBitmap(itemView);
    blurDrawable = new BlurredDrawable(
            reduceImage.getResources(),
            viewBtm,
            2,
            0.125f,
            android.R.color.transparent);
    // Blurring finishes asynchronously; the container shows here only if the layout pass already
    // finished.
    blurDrawable.setListener(() -> {
      drawableReady = true;
      if (layoutReady) {
        showReduceContainer();
      }
    });
    reduceImage.setImageDrawable(blurDrawable);
    reduceImage.setVisibility(View.INVISIBLE);
  }

  /**
   * Both points start at the down position, so the first moves measure from it.
   */
  private void recordDownPoint(MotionEvent event) {
    downPoint.x = lastPoint.x = event.getRawX();
    downPoint.y = lastPoint.y = event.getRawY();

    // Clearing pressed means a new gesture needs another show before it drives the overlay.
    pressed = false;
    drawableReady = false;
    layoutReady = false;
  }

  /**
   * Straight-line distance in pixels from the down point, used for scale, the tapSlop test and
   * nothing else.
   */
  private float distanceFromDown(MotionEvent event) {
    float dx = event.getRawX() - downPoint.x;
    float dy = event.getRawY() - downPoint.y;
    return (float) Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Always returns false, so the view still handles its own events.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        recordDownPoint(event);
        break;

      case MotionEvent.ACTION_MOVE:
        // Skipped while a fling runs, so the fling is not overridden.
        if (pressed && animatorSet == null) {
          moveReduceView(event);
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Lifting or cancelling before a fling springs the container back instead of dismissing.
        if (pressed && animatorSet == null) {
          animateBack(event);
        }
        break;
    }
    return false;
  }

  /**
   * Called by whichever readiness callback finishes second.
   */
  private void showReduceContainer() {
    reduceImage.setVisibility(View.VISIBLE);
    reduceContainer.setVisibility(View.VISIBLE);
  }

  /**
   * The container listener works in two passes keyed on visibility; the head listener sizes the
   * header once.
   */
  private void setupLayoutListeners() {
    reduceContainer.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // First pass places the hidden container over the item; the next one marks the layout ready.
                if (reduceContainer.getVisibility() == View.INVISIBLE) {
                  reduceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                  layoutReady = true;
                  if (drawableReady) {
                    showReduceContainer();
                  }
                } else if (reduceContainer.getVisibility() == View.GONE) {
                  // Copies the item's position within its parent and its size onto the container's
                  // margins and size.
                  ViewGroup.MarginLayoutParams lp =
                          (ViewGroup.MarginLayoutParams) reduceContainer.getLayoutParams();
                  lp.leftMargin = itemView.getLeft();
                  lp.topMargin = itemView.getTop();
                  lp.width = itemView.getWidth();
                  lp.height = itemView.getHeight();

                  // INVISIBLE keeps it in layout but unseen; the resulting pass goes to the
                  // INVISIBLE branch.
                  reduceContainer.setVisibility(View.INVISIBLE);
                  reduceContainer.requestLayout();
                }
              }
            });
    // The header spans from below the status bar down to the list's top, using the rect saved on
    // first inflation.
    headView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                PhotoReducer.this.headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                PhotoReducer.this.headView.getLayoutParams().height =
                        parentRect.top - StatusBarUtils.getStatusBarHeight(AppContext.getContext());
                PhotoReducer.this.headView.requestLayout();
              }
            });
  }

  /**
   * Builds a fresh rect each call and compares the truncated point with the view's global visible
   * rect.
   */
  private boolean isPointInViewBounds(View v, PointF point) {
    Rect rect = new Rect();
    v.getGlobalVisibleRect(rect);
    return rect.contains((int) point.x, (int) point.y);
  }

  /**
   * Codes used here: 1 show, 6 dislike by button or fling, 7 server accepted feedback, 9 dismissed
   * by tap.
   */
  private void logReduceAction(int action) {
    if (action == 1) {
      sessionId = UUID.randomUUID().toString();
    }
    // Nothing is logged without a feed photo, though code 1 still refreshes the session id.
    if (feed != null && feed.mPhoto != null) {
      LogManager logManager = LogManager.getInstance();
      ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
      // The constant goes to setSessionId and the generated id to setPageName, as the builder
      // names stand.
      builder.setSessionId("REDUCE_SIMILAR_PHOTO");
      builder.setPosition(action);
      builder.setPageName(sessionId);
      JsonParams.Builder jsonParamsBuilder = JsonParams.newBuilder();
      jsonParamsBuilder.put("photo_id", feed.mPhoto.mId);
      builder.setExtrasJson(jsonParamsBuilder.build().toString());
      logManager.addTaskEventLegacy(builder.build());
    }
  }

  /**
   * 长按举报打点
   */
  private void logLongPressReport() {
    // Runs after reportFeed has dismissed the overlay; feed is still set because dismiss does not
    // clear it.
    Bundle bundle = new Bundle();
    bundle.putString("photo_id", FeedUtilsKt.getFeedId(feed));
    LogManager.getInstance().addTaskEventWithBundle("LONG_PRESS_REPORT", bundle);
  }

  /**
   * Moves the container with the finger, shrinks it with distance, and flings it once out of
   * bounds.
   */
  private void moveReduceView(MotionEvent event) {
    // Each axis updates only past moveSlop from the last applied point, but the translation is
    // always measured from the down point.
    if (Math.abs(event.getRawX() - lastPoint.x) > moveSlop) {
      lastPoint.x = event.getRawX();
      reduceContainer.setTranslationX(lastPoint.x - downPoint.x);
    }

    if (Math.abs(event.getRawY() - lastPoint.y) > moveSlop) {
      lastPoint.y = event.getRawY();
      reduceContainer.setTranslationY(lastPoint.y - downPoint.y);
    }

    float distance = distanceFromDown(event);
    // Scale falls linearly with distance: at 100dp of drag it is 1 - 100/300 ≈ 0.67, and past
    // tapSlop the fling takes over.
    if (distance > moveSlop) {
      float ratio = 1 - distance / maxFlingDistance;
      reduceContainer.setScaleX(ratio);
      reduceContainer.setScaleY(ratio);
    }

    // animateFling sets animatorSet, so later moves skip this method until dismiss.
    if (isOutOfBounds(event)) {
      animateFling(event);
    }
  }
}
