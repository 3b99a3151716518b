/*
 * Process-wide singleton that owns at most one bubble and one menu popup and replaces each when a
 * new one is shown; the activity last passed to showBubble hosts the menu.
 */
package com.sdk.core.floatview;

import android.app.Activity;

import com.sdk.login.util.AppManager;

public class FloatManager {
  private static volatile FloatManager instance;

  private FloatBubble bubble;
  private FloatMenuPopup menu;
  private Activity activity = null;

  private boolean bubbleEnabled = true;

  /**
   * Double-checked locking on the class; the volatile field makes the constructed instance visible
   * to other threads.
   */
  public static FloatManager getInstance() {
    if (instance == null) {
      synchronized (FloatManager.class) {
        if (instance == null) {
          instance = new FloatManager();
        }
      }
    }
    return instance;
  }

  public void showBubble(Activity activity) {
    this.activity = activity;
    if (!bubbleEnabled) return;
    // The bubble appears only when it is enabled and the device is bound, though the activity is
    // stored even when it does not.
    if (!AppManager.getInstance().isHasDeviceBound()) return;
    hideBubble();
    bubble = new FloatBubble(activity);
    bubble.initBubble();
  }

  public void hideBubble() {
    if (bubble != null) {
      bubble.removeBubble();
      bubble = null;
    }
  }

  public void setBubbleHidden(boolean hidden) {
    if (bubble != null) bubble.setBubbleHidden(hidden);
  }

  public void showMenu(int posX, int posY, boolean anchorLeft) {
    hideMenu();
    // The left edge selects menu layout 0, the right edge layout 1.
    if (anchorLeft) {
      menu = new FloatMenuPopup(activity, 0);
    } else {
      menu = new FloatMenuPopup(activity, 1);
    }
    showMenuAt(posX, posY);
  }

  private void showMenuAt(int posX, int posY) {
    if (menu != null) menu.showAt(posX, posY);
  }

  public void hideMenu() {
    if (menu != null) {
      menu.dismissMenu();
      menu = null;
    }
  }

  public void release() {}

}
