/*
 * A PopupWindow menu with an icon and three rows, opened by FloatManager after a bubble tap. The
 * constructor inflates a right-side layout when menuType is 1 and the left-side one otherwise. It
 * also wires every row to onClick and hides rows whose URL is missing from the HTTP config. A
 * click re-shows the bubble, dismisses the popup and then runs that row's action on the activity's
 * main looper. Each instance is shown once: dismissMenu clears contentView, which showAt requires.
 */
package com.sdk.core.floatview;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pribeza.jikguvadiwwk.cjahdAreaPlatform.LoginManager;
import com.sdk.login.util.AppManager;
import com.pribeza.rvfvbkbvvx.ssnytstatic.Logger;
import com.pribeza.rvfvbkbvvx.ssnytstatic.ResourceUtil;

import java.lang.reflect.Field;

public class FloatMenuPopup extends PopupWindow implements View.OnClickListener {

  private Activity activity = null;
  private String openTag = "OjjlgFloatOpen";
  private ImageView floatIcon;
  private RelativeLayout switchLayout = null;
  private RelativeLayout platformLayout = null;
  private RelativeLayout customerLayout = null;
  private View anchorView;

  public View contentView = null;
  public int menuType = 0;

  public FloatMenuPopup(Activity activity, int menuType) {
    this.activity = activity;
    this.menuType = menuType;
    initView();
  }

  @Override
  public void onClick(View v) {
    try {
      // Falls back to the current activity when none was given; if there is none, the click does
      // nothing.
      if (activity == null) {
        if (AppManager.getInstance().getCurrentActivity() == null) {
          return;
        }
        activity = AppManager.getInstance().getCurrentActivity();
      }
      // The actions run in a message posted to the activity's main looper rather than inside the
      // click callback.
      Handler handler = new Handler(activity.getMainLooper());
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              // For every row, the icon included, the bubble comes back (snapped, with its idle
              // countdown restarted) before the menu closes.
              FloatManager.getInstance().setBubbleHidden(false);
              dismissMenu();
              if (v == floatIcon) {
                // the icon only closes the menu
              } else if (v == switchLayout) {
                LoginManager.getInstance().switchAccount();
              } else if (v == platformLayout) {
                AppManager.getInstance()
                    .openPlatformUrl(
                        AppManager.getInstance().getHttpConfig().getData().getUserUrl());
              } else if (v == customerLayout) {
                // Opens the configured service URL only when the whole config chain is present and
                // the URL is non-empty; otherwise openServerUrl gets an empty string.
                if (AppManager.getInstance().getHttpConfig() != null
                    && AppManager.getInstance().getHttpConfig().getData() != null
                    && !TextUtils.isEmpty(
                        AppManager.getInstance().getHttpConfig().getData().getKefuUrl())) {
                  AppManager.getInstance()
                      .openServerUrl(
                          AppManager.getInstance().getHttpConfig().getData().getKefuUrl());
                } else {
                  AppManager.getInstance().openServerUrl("");
                }
              }
            }
          });
    } catch (Throwable t) {}
  }

  private void initView() {
    if (menuType == 1) {
      contentView =
          LayoutInflater.from(activity)
              .inflate(ResourceUtil.getIdentifier(activity, "layout", "ljqfibe_floatopen_right"), null);
    } else {
      contentView =
          LayoutInflater.from(activity)
              .inflate(ResourceUtil.getIdentifier(activity, "layout", "ljqfibe_floatopen"), null);
    }
    floatIcon =
            contentView.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "lzagn_floatopen_float_iv"));
    switchLayout =
            contentView.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "lzagn_floatopen_switch_rl"));
    platformLayout =
            contentView.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "lzagn_floatopen_platform_rl"));
    customerLayout =
            contentView.findViewById(
                ResourceUtil.getIdentifier(activity, "id", "lzagn_floatopen_customer_rl"));
    floatIcon.setOnClickListener(this);
    switchLayout.setOnClickListener(this);
    platformLayout.setOnClickListener(this);
    customerLayout.setOnClickListener(this);

    // Each URL row is hidden when its URL is empty. Without config data the platform row is hidden
    // but the customer row stays, and a tap on it then passes an empty URL.
    if (AppManager.getInstance().getHttpConfig() != null
        && AppManager.getInstance().getHttpConfig().getData() != null) {
      if (TextUtils.isEmpty(AppManager.getInstance().getHttpConfig().getData().getUserUrl()))
        platformLayout.setVisibility(View.GONE);
      else platformLayout.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(AppManager.getInstance().getHttpConfig().getData().getKefuUrl()))
        customerLayout.setVisibility(View.GONE);
      else customerLayout.setVisibility(View.VISIBLE);
    } else {
      Logger.error("Levitation null");
      platformLayout.setVisibility(View.GONE);
      customerLayout.setVisibility(View.VISIBLE);
    }

    // The popup sizes to its content, and layout-in-screen is set after the content view.
    this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setContentView(contentView);
    setLayoutInScreen(this, true);
  }

  /**
   * contentView is cleared even when the popup is not showing, so a later showAt on this instance
   * does nothing; errors are swallowed.
   */
  public void dismissMenu() {
    try {
      if (contentView != null) {
        contentView = null;
      }
      if (isShowing()) {
        dismiss();
      }
    } catch (Throwable t) {}
  }

  /**
   * Sets PopupWindow's private mLayoutInScreen field by reflection on API 21 and up; a missing
   * field or denied access is only printed, leaving the popup's default layout.
   */
  public static void setLayoutInScreen(PopupWindow popupWindow, boolean isLayoutInScreen) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
        field.setAccessible(isLayoutInScreen);
        field.set(popupWindow, isLayoutInScreen);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  public void showAt(int x, int y) {
    // Skipped once dismissMenu has cleared the content or while the activity is finishing.
    // Otherwise showAtLocation runs on the UI thread, with x and y as offsets from the top-start
    // corner.
    if (contentView != null && !activity.isFinishing()) {
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              Logger.error("clwuyShowFloatmenu x=" + x + " y=" + y);
              showAtLocation(contentView, Gravity.TOP | Gravity.START, x, y);
            }
          });
    }
  }
}
