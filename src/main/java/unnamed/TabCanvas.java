/*
 * Canvas that shows one Tab at a time from its vector. It paints the current tab's page into its
 * own Graphics and passes other keys to that page.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import morange.smartui.SmartCanvas;

public final class TabCanvas extends SmartCanvas {
  public Vector tabs = new Vector();
  public int current;
  public HomeState homeState = new HomeState();

  public static class HomeState {
    public boolean handled;
  }

  public Tab getCurrentTab() {
    return tabs.isEmpty() ? null : (Tab) tabs.elementAt(current);
  }

  public void goHome() {
    // handled records whether there was a tab to return to; with no tabs nothing is shown.
    homeState.handled = !tabs.isEmpty();
    if (homeState.handled) {
      current = 0;
      screenManager.show(this, 2);
      repaint();
    }
  }

  protected void paint(Graphics g) {
    Tab tab = getCurrentTab();
    if (tab != null) {
      tab.page.paint(g);
    }
  }

  protected void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    if (action == LEFT || action == RIGHT) {
      // Adding size-1 steps back by one modulo size: with 3 tabs and current 0, LEFT gives 2 and
      // RIGHT gives 1.
      current = (current + (action == LEFT ? tabs.size() - 1 : 1)) % tabs.size();
    } else if (getCurrentTab() != null) {
      getCurrentTab().page.keyPressed(keyCode);
    }
    repaint();
  }
}
