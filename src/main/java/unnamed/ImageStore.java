/*
 * Loads a bundled image by resource path and rethrows any IOException as an unchecked
 * RuntimeException.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageStore {
  public static final String LOGO = "/logo.png";

  public static Image get(String name) {
    try {
      return Image.createImage(name);
    } catch (java.io.IOException e) {
      throw new RuntimeException(e.toString());
    }
  }
}
