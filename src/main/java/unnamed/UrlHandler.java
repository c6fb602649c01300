/*
 * Handler registered per scheme; openUrl's result is what Page.openUrl returns.
 */
package unnamed;

public interface UrlHandler {
  boolean openUrl(String url);
}
