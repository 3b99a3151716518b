/*
 * Keeps a small draggable overlay view in the window manager. Dragging moves the shared
 * layoutParams within the screen. A release that moved under 10 px on both axes counts as a tap:
 * it hides the view and asks FloatManager to open the menu at the nearer edge. A longer drag snaps
 * the view to the nearer side and restarts the delay timer. When that timer fires on its own
 * thread it messages a main-looper handler, which slides the view half off its side at half
 * opacity unless pinned. bubbleWidth and bubbleHeight are zero until the icon's first layout.
 */
package com.sdk.core.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sdk.login.util.AppManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Draggable overlay bubble. On release it snaps to the nearer side; after delayMillis of idle time
 * it slides half off that side at half opacity, unless it is pinned.
 */
public class FloatBubble {

  private Context context;
  private WindowManager windowManager;
  private WindowManager.LayoutParams layoutParams;
  private View bubbleView;
  private ImageView bubbleIcon;

  private static boolean bubbleAdded;

  private int screenWidth;
  private int screenHeight;
  private int bubbleWidth;
  private int bubbleHeight;

  /**
   * Y of the bubble recorded by computeEdge at the last release; passed to the menu as its
   * vertical position.
   */
  public int savedY;

  private boolean hidden = false;
  private boolean pinned = false;
  /**
   * Either 0 or screenWidth, set by computeEdge from the half of the screen the bubble was
   * released in; used as the menu's x.
   */
  public int edgeX;
  private boolean onLeftEdge = true; // 左侧吸附
  private Timer idleTimer;

  private int startX;
  private int startY;
  private float touchStartX;
  private float touchStartY;
  /**
   * Idle time in milliseconds before fadeToEdge runs; each startDelayTimer call restarts this
   * countdown.
   */
  private int delayMillis = 3000;
  private Timer delayTimer = null;

  /**
   * Timer tasks run on a background thread, so they send a message here to reach the main looper,
   * where fadeToEdge calls updateViewLayout; the message content is ignored.
   */
  private Handler uiHandler =
      new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          Logger.verbose("floatv  updateView");
          fadeToEdge();
        }
      };

  public FloatBubble(Context context) {
    this.context = context;
    initBubble();
  }

  /**
   * Measures the screen, builds the overlay params and attaches the view. FLAG_NOT_FOCUSABLE
   * leaves key input with the app, FLAG_NOT_TOUCH_MODAL passes touches outside the bubble to the
   * windows behind it, and FLAG_LAYOUT_NO_LIMITS permits the negative x that fadeToEdge uses to
   * half-hide on the left. Any failure is only printed.
   */
  public void initBubble() {
    try {
      screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      screenHeight = context.getResources().getDisplayMetrics().heightPixels;
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      layoutParams =
          new WindowManager.LayoutParams(
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.WRAP_CONTENT,
              WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                  | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                  | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
              PixelFormat.TRANSLUCENT);
      // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which every
      // position calculation below assumes; the bubble starts at (0, 100).
      layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.x = 0;
      layoutParams.y = 100;

      startDelayTimer();
      addBubbleView();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Returns true for every event so the icon keeps receiving MOVE and UP after DOWN.
   */
  public class TouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // DOWN records the window position and the raw finger position. MOVE adds the finger's
          // raw displacement to that start, so a start x of 200 with the finger moved +50 gives x
          // 250.
          startX = layoutParams.x;
          startY = layoutParams.y;
          touchStartX = event.getRawX();
          touchStartY = event.getRawY();
          break;
        case MotionEvent.ACTION_MOVE:
          layoutParams.x = startX + (int) (event.getRawX() - touchStartX);
          layoutParams.y = startY + (int) (event.getRawY() - touchStartY);
          clampToScreen();
          break;
        case MotionEvent.ACTION_UP:
          // Runs before the tap test so the menu gets the final position and side.
          computeEdge();
          float moveX = event.getRawX() - touchStartX;
          float moveY = event.getRawY() - touchStartY;
          // On a tap the bubble fades unless pinned, and the delay timer is cancelled so it cannot
          // fire while the menu is open. The view is then set GONE and the menu opens at edgeX,
          // savedY; setBubbleHidden(false) brings the bubble back.
          if (Math.abs(moveX) < 10 && Math.abs(moveY) < 10) {
            // this is a click
            Logger.verbose("floatview  actionup click");
            fadeToEdge();
            cancelDelayTimer();
            setBubbleHidden(true);
            FloatManager.getInstance().showMenu(edgeX, savedY, onLeftEdge);
          } else {
            Logger.verbose("floatview  actionup moveend");
            snapToSide();
            startDelayTimer();
          }
          break;
      }
      return true;
    }
  }

  /**
   * With screenWidth 1080, a release at x 600 (> 540) gives edgeX 1080 and the right side; x 540
   * itself counts as left.
   */
  private void computeEdge() {
    savedY = layoutParams.y;
    if (layoutParams.x > screenWidth / 2) {
      edgeX = screenWidth;
      onLeftEdge = false;
    } else {
      edgeX = 0;
      onLeftEdge = true;
    }
  }

  /**
   * Moves x to the nearer side with the whole bubble visible: with screenWidth 1080 and
   * bubbleWidth 120, x 600 becomes 960 and x 300 becomes 0.
   */
  private void snapToSide() {
    try {
      if (layoutParams == null || windowManager == null) return;
      if (layoutParams.x > screenWidth / 2) {
        layoutParams.x = screenWidth - bubbleWidth;
      } else {
        layoutParams.x = 0;
      }
      windowManager.updateViewLayout(bubbleView, layoutParams);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  private void restartIdleTimer() {
    if (idleTimer == null) {
      idleTimer = new Timer();
    } else {
      idleTimer.cancel();
      idleTimer = new Timer();
    }
    idleTimer.schedule(
        new TimerTask() {
          @Override
          public void run() {}
        },
        5000);
  }

  /**
   * Leaves half the bubble on screen at half alpha. With width 120 the right side gives x 1080 -
   * 60 = 1020 and the left side 60 - 120 = -60. Returns early when pinned or after removal.
   */
  private void fadeToEdge() {
    if (layoutParams == null || windowManager == null || pinned) return;
    if (layoutParams.x > screenWidth / 2) {
      layoutParams.x = screenWidth - bubbleWidth / 2;
      layoutParams.alpha = 0.5f;
      windowManager.updateViewLayout(bubbleView, layoutParams);
    } else {
      layoutParams.x = bubbleWidth / 2 - bubbleWidth;
      layoutParams.alpha = 0.5f;
      windowManager.updateViewLayout(bubbleView, layoutParams);
    }
    layoutParams.alpha = 1.0f;
  }

  /**
   * 删除悬浮窗口
   */
  public void removeBubble() {
    // Timers are cancelled first so no pending fade reaches a removed view; the removal itself is
    // posted to the current activity's UI thread.
    if (idleTimer != null) {
      idleTimer.cancel();
    }
    cancelDelayTimer();
    AppManager.getInstance()
        .getCurrentActivity()
        .runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                try {
                  if (windowManager != null && bubbleView != null) {
                    windowManager.removeViewImmediate(bubbleView);
                    // Once windowManager is null, snapToSide, clampToScreen, fadeToEdge,
                    // setBubbleHidden and addBubbleView all return early.
                    windowManager = null;
                  }
                } catch (Throwable t) {
                  t.printStackTrace();
                }
              }
            });
  }

  public void destroy() {
    removeBubble();
  }

  /**
   * Keeps the whole bubble on screen during a drag: with screenHeight 1920 and bubbleHeight 120, y
   * 1850 becomes 1800.
   */
  private void clampToScreen() {
    try {
      if (layoutParams == null || windowManager == null) return;
      if (layoutParams.x < 0) layoutParams.x = 0;
      if (layoutParams.x + bubbleWidth > screenWidth)
        layoutParams.x = screenWidth - bubbleWidth;

      if (layoutParams.y < 0) layoutParams.y = 0;
      if (layoutParams.y + bubbleHeight >= screenHeight)
        layoutParams.y = screenHeight - bubbleHeight;

      windowManager.updateViewLayout(bubbleView, layoutParams);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Removes any previous view before inflating a new one, so one FloatBubble holds at most one
   * view in the window.
   */
  private void addBubbleView() {
    if (windowManager == null) return;
    if (bubbleView != null) {
      windowManager.removeView(bubbleView);
    }

    bubbleView =
        LayoutInflater.from(context)
            .inflate(ResourceUtil.getIdentifier(context, "layout", "ljqfibe_float_left"), null, false);
    bubbleIcon = bubbleView.findViewById(ResourceUtil.getIdentifier(context, "id", "lzagn_floatleft_float_iv"));
    bubbleView.setAlpha(1f);
    bubbleIcon.setOnTouchListener(new TouchListener());
    // Size is read after layout because getWidth and getHeight are zero before the view is
    // measured; the listener stays registered and refreshes the size on each layout pass.
    bubbleIcon
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                bubbleWidth = bubbleIcon.getWidth();
                bubbleHeight = bubbleIcon.getHeight();
              }
            });
    windowManager.addView(bubbleView, layoutParams);
    bubbleAdded = true;

    restartIdleTimer();
  }

  /**
   * While pinned, fadeToEdge returns at once, so the bubble stays fully shown where it is.
   */
  public void setPinned(boolean pinned) {
    this.pinned = pinned;
    if (pinned) {
      restartIdleTimer();
    }
  }

  /**
   * Showing again snaps the bubble to the nearer side and restarts the idle countdown; hiding
   * leaves the timers as they are.
   */
  public void setBubbleHidden(boolean hidden) {
    if (windowManager == null || bubbleView == null) {
      return;
    }
    if (hidden) {
      bubbleView.setVisibility(View.GONE);
    } else {
      bubbleView.setVisibility(View.VISIBLE);
      snapToSide();
      startDelayTimer();
    }
  }

  /**
   * Cancels any pending countdown first, so only the latest call's timer fires, once, delayMillis
   * later.
   */
  public void startDelayTimer() {
    try {
      cancelDelayTimer();
      delayTimer = new Timer();
      Logger.verbose("delateTime  start");
      delayTimer.schedule(
          new TimerTask() {
            @Override
            public void run() {
              Message message = new Message();
              uiHandler.sendMessage(message);
            }
          },
          delayMillis);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Does nothing when no timer is pending.
   */
  private void cancelDelayTimer() {
    try {
      if (delayTimer != null) {
        Logger.verbose("delateTime  cancel");
        delayTimer.cancel();
        delayTimer = null;
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
}
