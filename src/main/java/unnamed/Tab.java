/*
 * Wraps one Page; getContainer returns the HomeManager singleton, creating it if needed.
 */
package unnamed;

public final class Tab {
  public final Page page;

  public Tab(Page page) {
    this.page = page;
  }

  public HomeManager getContainer() {
    return HomeManager.getInstance();
  }
}
