/*
 * Base canvas that shares one ScreenManager, which remembers the shown canvas and puts it on the
 * display; show ignores its transition argument. Each new canvas stores its height in the static
 * screenHeight.
 */
package morange.smartui;

import javax.microedition.lcdui.*;

public abstract class SmartCanvas extends Canvas {
  public static final ScreenManager screenManager = new ScreenManager();
  public static int screenHeight;

  protected SmartCanvas() {
    screenHeight = getHeight();
  }

  public static final class ScreenManager {
    public Display display;
    public SmartCanvas currentCanvas;

    public void show(SmartCanvas canvas, int transition) {
      currentCanvas = canvas;
      display.setCurrent(canvas);
    }
  }
}
