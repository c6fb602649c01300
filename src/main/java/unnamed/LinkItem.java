/*
 * One row of a Page, holding optional text, image and url. Page.layout sets y. The default height
 * is one font line plus 4 pixels. Setters return this so calls can chain, as Browser.load does.
 */
package unnamed;

import javax.microedition.lcdui.*;

public class LinkItem {
  String text, url;
  Image image;
  /**
   * A bg of -1 means no fill; paint fills only when bg >= 0 or the item is focused.
   */
  int flags, y, bg = -1, height = Font.getDefaultFont().getHeight() + 4;

  public LinkItem(Page page) {}

  public LinkItem(Page page, String text, Image icon, Image focusIcon, String url, int lines, Object data, Object extra) {
    this(page);
    this.text = text;
    this.url = url;
  }

  public LinkItem setText(String text) {
    this.text = text;
    return this;
  }

  public LinkItem setUrl(String url) {
    this.url = url;
    return this;
  }

  public LinkItem setFlags(int flags) {
    this.flags = flags;
    return this;
  }

  /** Gradients are drawn in their start colour. */
  public void setStyle(String key, String value) {
    if (key.equals("bgGradientStart")) {
      // Parsed as bare hex, so "CCCCCC" gives 0xCCCCCC; a "#" prefix throws NumberFormatException.
      // Other keys are ignored.
      bg = Integer.parseInt(value, 16);
    }
  }

  void paint(Graphics g, boolean focused, int width) {
    if (focused || bg >= 0) {
      g.setColor(focused ? 0x3366CC : bg);
      g.fillRect(0, y, width, height);
    }
    g.setColor(focused ? 0xFFFFFF : 0);
    if (text != null) {
      g.drawString(text, 4, y + 2, Graphics.TOP | Graphics.LEFT);
    }
    if (image != null) {
      // Drawn centred at width/2, after the text.
      g.drawImage(image, width / 2, y, Graphics.TOP | Graphics.HCENTER);
    }
  }
}
