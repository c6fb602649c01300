/*
 * Lazily created singleton that owns the Browser. Its constructor opens the home URL as the first
 * tab, so tab 0 holds the home page.
 */
package unnamed;

public final class HomeManager {
  static HomeManager instance = null;
  public Browser browser = new Browser();

  private HomeManager() {
    // Must be set before openUrl runs, because openUrl calls getInstance; otherwise the
    // constructor would recurse without end.
    instance = this;
    Browser.openUrl(HomeUrlHandler.homeUrl, true);
  }

  public synchronized static HomeManager getInstance() {
    if (instance == null) {
      new HomeManager();
    }
    return instance;
  }

  public Page getCurrentPage() {
    return browser.canvas.getCurrentTab().page;
  }

  public void reload() {
    Browser.openUrl(getCurrentPage().url, false);
  }

  public void refresh(boolean force) {
    if (force) {
      // Only force reloads tab 0 from the server; without it the call just repaints.
      browser.canvas.tabs.setElementAt(new Tab(Browser.load(HomeUrlHandler.homeUrl)), 0);
    }
    browser.canvas.repaint();
  }

  public void resetHome() {
    browser.canvas.tabs.setSize(1);
    browser.canvas.current = 0;
    browser.canvas.repaint();
  }
}
