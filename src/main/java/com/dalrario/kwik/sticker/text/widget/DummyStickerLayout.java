/*
 * Hosts a single text sticker and the text editor laid over it. It draws the sticker itself and
 * turns touch gestures into moves, rotations and scales of that sticker. Touches go to child views
 * until they travel beyond touch slop, and a down inside the sticker selects it and stops
 * ancestors from intercepting. After each change to the sticker, its center, rotation and scale
 * are copied onto the editor view so the two stay aligned. StickerEffectHelper applies or removes
 * the text effect on editor focus changes and on press, move and release. The layout must be
 * inflated with a text_edit child, and setSticker must run before any gesture can select the
 * sticker.
 */
package com.dalrario.kwik.sticker.text.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.core.main.sticker.Sticker;
import app.core.main.sticker.text.TextSticker;
import app.core.main.sticker.helper.StickerEffectHelper;
import app.core.main.filter.effect.TextEffectFilter;
import app.core.gesture.detector.ScaleRotateDetector;
import app.core.gesture.detector.TapGestureDetector;
import app.core.gesture.detector.TapGestureDetector.GestureListener;

import com.dalrario.kwik.sticker.R;

import java.util.ArrayList;
import java.util.List;

public final class DummyStickerLayout extends FrameLayout {
  /**
   * Sticker events fan out to stickerListeners through StickerEventForwarder; GestureHandler
   * passes down, up and move to gestureListeners.
   */
  public final List<StickerListener> stickerListeners = new ArrayList<>();
  public final List<GestureListener> gestureListeners = new ArrayList<>();
  public final ScaleRotateDetector scaleRotateDetector;
  public final TapGestureDetector gestureDetector;
  /**
   * Sticker under the current gesture; it can only ever be the sticker field and is cleared on a
   * first-finger down, up or cancel.
   */
  public Sticker selectedSticker;
  public TextSticker sticker;
  public WrapContentStickerEditText textEditor;
  public TextEffectFilter textEffectFilter;
  /**
   * Set when the sticker reports a gesture start; scale, rotate and move are ignored until up or
   * cancel clears it.
   */
  public boolean gestureLocked;
  /**
   * Set by a sticker drag report; while set, onDown and onMove leave the effect alone, and onUp
   * resets it.
   */
  public boolean stickerDragged;
  public int touchSlop;
  /**
   * Position of the last down, used to measure the slop distance in onInterceptTouchEvent.
   */
  public float downX;
  public float downY;
  public boolean intercepting;
  /**
   * Shows the effect while the editor is focused and removes it when focus leaves; before
   * setSticker it does nothing.
   */
  public View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
    TextSticker sticker = this.sticker;
    if (sticker == null) {
      return;
    }
    if (hasFocus) {
      StickerEffectHelper.apply(textEffectFilter, sticker);
    } else {
      StickerEffectHelper.remove(textEffectFilter, sticker);
    }
  };

  public DummyStickerLayout(Context context) {
    this(context, null);
  }

  public DummyStickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    scaleRotateDetector = new ScaleRotateDetector(context, new ScaleRotateListener());
    gestureDetector = new TapGestureDetector(context, new GestureHandler());
    // With long press off, presses are reported as down, move and up only.
    gestureDetector.longPressEnabled = false;
    // FrameLayout skips onDraw unless this is cleared, and onDraw is where the sticker is painted.
    setWillNotDraw(false);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public Sticker getSelectedSticker() {
    return selectedSticker;
  }

  public TextEffectFilter getTextEffectFilter() {
    return textEffectFilter;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Children draw after onDraw, so the editor sits on top of the sticker.
    super.onDraw(canvas);
    if (sticker != null) {
      sticker.draw(canvas);
    }
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // The cast requires the text_edit view to be a WrapContentStickerEditText.
    textEditor = findViewById(R.id.text_edit);
    textEditor.setOnFocusChangeListener(focusChangeListener);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_DOWN:
        // Each new down starts out not intercepting, so children get the touch until it moves past
        // the slop.
        intercepting = false;
        downX = ev.getX();
        downY = ev.getY();
        // Only the first finger clears the selection, so a second finger keeps the sticker
        // selected for a pinch or twist.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
          selectedSticker = null;
        }
        if (selectedSticker == null && sticker != null
            && sticker.contains(ev.getX(), ev.getY())) {
          selectedSticker = sticker;
          // Keeps scroll parents from stealing the gesture once the sticker is hit.
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The detectors see downs only here, because onTouchEvent returns on ACTION_DOWN without
        // forwarding it.
        gestureDetector.onTouchEvent(ev);
        scaleRotateDetector.onTouchEvent(ev);
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = Math.abs(ev.getX() - downX);
        float moveY = Math.abs(ev.getY() - downY);
        // With a slop of 8 px, a 10 px move on either axis turns interception on, and it stays on
        // until the next down.
        if (moveX > touchSlop || moveY > touchSlop) {
          intercepting = true;
        }
        break;
    }
    return intercepting;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (sticker == null) {
      return;
    }
    // The sticker spans the whole view, and the editor mirrors its scale and rotation.
    sticker.setBounds(0, 0, w, h);

    textEditor.setScaleX(sticker.action.scale);
    textEditor.setScaleY(sticker.action.scale);
    textEditor.setRotation(sticker.action.rotation);
    // An unset center is placed at the view's middle, for example (540, 960) in a 1080 by 1920
    // view, and the editor translation is left untouched.
    if (sticker.action.centerX == Sticker.UNSET_POSITION
        && sticker.action.centerY == Sticker.UNSET_POSITION) {
      sticker.setCenterX(getMeasuredWidth() / 2f);
      sticker.setCenterY(getMeasuredHeight() / 2f);
    } else {
      // Translation is the offset from the view's middle; a center x of 700 in a 1080 wide view
      // gives transX 160.
      float transX = sticker.action.centerX - getMeasuredWidth() / 2f;
      float transY = sticker.action.centerY - getMeasuredHeight() / 2f;
      textEditor.setTranslationX(transX);
      textEditor.setTranslationY(transY);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Claims the stream so later events come here; the detectors already got this down in
      // onInterceptTouchEvent.
      return true;
    }

    gestureDetector.onTouchEvent(event);
    scaleRotateDetector.onTouchEvent(event);

    if (event.getActionMasked() == MotionEvent.ACTION_UP
        || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      // Ending the gesture clears the selection and releases the lock for the next touch.
      selectedSticker = null;
      gestureLocked = false;
    }
    return true;
  }

  public void setSticker(TextSticker textSticker) {
    sticker = textSticker;
    // The callback makes any invalidation of the sticker redraw this view, so it is set before
    // invalidateSelf asks for the first draw.
    textSticker.drawableCallback = new StickerDrawableCallback();
    textSticker.invalidateSelf();

    sticker.eventListener = new StickerEventForwarder();
    textSticker.changeListener = new TextSticker.StickerChangeListener() {
      @Override
      public void onStickerChanged(Sticker sticker) {
        // Effect data is refreshed on every change, but it is applied again only while the editor
        // has focus.
        StickerEffectHelper.refresh(textEffectFilter, textSticker);
        if (textEditor.hasFocus()) {
          StickerEffectHelper.apply(textEffectFilter, textSticker);
        }
      }
    };

    StickerEffectHelper.refresh(textEffectFilter, textSticker);
  }

  public void setTextEffectFilter(TextEffectFilter textEffectFilter) {
    this.textEffectFilter = textEffectFilter;
  }

  public interface StickerListener {
    void onStickerUpdated(Sticker sticker);

    void onStickerDragged(Sticker sticker);
  }

  public final class StickerEventForwarder implements Sticker.EventListener {
    @Override
    public void onStickerUpdated(Sticker sticker) {
      for (StickerListener listener : stickerListeners) {
        listener.onStickerUpdated(sticker);
      }
    }

    @Override
    public void onStickerDragged(Sticker sticker) {
      stickerDragged = true;
      for (StickerListener listener : stickerListeners) {
        listener.onStickerDragged(sticker);
      }
    }

    @Override
    public void onStickerGestureStart() {
      gestureLocked = true;
    }
  }

  public final class ScaleRotateListener extends ScaleRotateDetector.Listener {
    @Override
    public void onMove(ScaleRotateDetector detector) {
      if (gestureLocked) {
        return;
      }
      if (selectedSticker != null) {
        float deltaX = detector.getDeltaX();
        float deltaY = detector.getDeltaY();
        // Deltas add onto the current center; for example, a center x of 540 plus a delta of 12
        // gives 552, and in a 1080 wide view the editor moves to 12.
        selectedSticker.setCenterX(selectedSticker.action.centerX + deltaX);
        selectedSticker.setCenterY(selectedSticker.action.centerY + deltaY);

        float transX = selectedSticker.action.centerX - getMeasuredWidth() / 2f;
        float transY = selectedSticker.action.centerY - getMeasuredHeight() / 2f;
        textEditor.setTranslationX(transX);
        textEditor.setTranslationY(transY);

        if (selectedSticker instanceof TextSticker) {
          StickerEffectHelper.apply(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }

    @Override
    public void onRotate(ScaleRotateDetector detector) {
      if (gestureLocked) {
        return;
      }
      if (selectedSticker != null) {
        float deltaRotation = detector.getDeltaRotation();
        selectedSticker.setRotation(selectedSticker.action.rotation + deltaRotation);
        textEditor.setRotation(selectedSticker.action.rotation);
        if (selectedSticker instanceof TextSticker) {
          StickerEffectHelper.apply(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }

    @Override
    public void onScale(ScaleRotateDetector detector) {
      if (gestureLocked) {
        return;
      }
      if (selectedSticker != null) {
        float scaleFactor = detector.getScaleFactor();
        // Scale multiplies, so 1.5 followed by a factor of 1.2 gives 1.8.
        selectedSticker.setScale(selectedSticker.action.scale * scaleFactor);
        textEditor.setScaleX(selectedSticker.action.scale);
        textEditor.setScaleY(selectedSticker.action.scale);
        if (selectedSticker instanceof TextSticker) {
          StickerEffectHelper.apply(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
    }
  }

  public final class GestureHandler extends GestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
      if (selectedSticker != null) {
        selectedSticker.onDown(e);
        // Pressing the sticker shows the effect, unless a drag has been reported.
        if (!stickerDragged && selectedSticker instanceof TextSticker) {
          StickerEffectHelper.apply(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
      for (GestureListener listener : gestureListeners) {
        listener.onDown(e);
      }
      return true;
    }

    @Override
    public void onRelease(MotionEvent e) {
      // Ignored by this layout
    }

    @Override
    public void onUp(MotionEvent e) {
      if (selectedSticker != null) {
        selectedSticker.onUp(e);
        // Release removes the effect only while the editor is unfocused, since the focus listener
        // keeps it shown during editing.
        if (!stickerDragged && selectedSticker instanceof TextSticker && !textEditor.hasFocus()) {
          StickerEffectHelper.remove(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
      for (GestureListener listener : gestureListeners) {
        listener.onUp(e);
      }
      stickerDragged = false;
    }

    @Override
    public void onCancel(MotionEvent e) {
      // Ignored by this layout
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
      if (selectedSticker != null) {
        selectedSticker.onSingleTapUp(ev);
      }
      return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (selectedSticker != null) {
        // The sticker handles the scroll itself, and only its scale and rotation are mirrored to
        // the editor here.
        selectedSticker.onScroll(e1, e2, distanceX, distanceY);
        textEditor.setScaleX(selectedSticker.action.scale);
        textEditor.setScaleY(selectedSticker.action.scale);
        textEditor.setRotation(selectedSticker.action.rotation);
      }
      return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      // Ignored by this layout
    }

    @Override
    public void onMove(MotionEvent e) {
      if (selectedSticker != null) {
        selectedSticker.onMove(e);
        if (!stickerDragged && selectedSticker instanceof TextSticker) {
          StickerEffectHelper.remove(textEffectFilter, (TextSticker) selectedSticker);
        }
      }
      for (GestureListener listener : gestureListeners) {
        listener.onMove(e);
      }
      stickerDragged = false;
    }
  }

  public final class StickerDrawableCallback implements Sticker.Callback {
    @Override
    public void invalidateDrawable(Drawable drawable) {
      // Redraws this view, which paints the sticker in onDraw.
      invalidate();
    }
  }
}
