/*
 * Link item whose row height comes from the given image, or from an explicit height with no image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageItem extends LinkItem {
  public ImageItem(Page page, Image image, int flags) {
    super(page);
    this.image = image;
    this.height = image.getHeight();
  }

  public ImageItem(Page page, int width, int height) {
    super(page);
    this.height = height;
  }
}
