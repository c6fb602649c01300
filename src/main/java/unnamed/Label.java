/*
 * Text-only item with no url, so Page focus moves past it.
 */
package unnamed;

public class Label extends LinkItem {
  public Label(Page page, String text, int flags) {
    super(page);
    this.text = text;
  }
}
