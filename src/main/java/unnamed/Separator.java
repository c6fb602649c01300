/*
 * Fixed-height row filled with 0xCCCCCC, with no text or url, so focus skips it.
 */
package unnamed;

public class Separator extends LinkItem {
  public Separator(Page page, int height) {
    super(page);
    this.height = height;
    bg = 0xCCCCCC;
  }
}
