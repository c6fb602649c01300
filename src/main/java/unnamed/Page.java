/*
 * A canvas holding a title and a vertical list of LinkItems, plus a static table, shared by all
 * pages, that maps URL schemes to handlers. openUrl picks the handler by the text before the first
 * colon, and each page's Home command sends "mohomepage:GoHome" through it. paint lays out the
 * items below the title, scrolls so the focused item is visible and draws every row. Keys move the
 * focus between linked items or open the focused one.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.*;

import morange.smartui.SmartCanvas;

public class Page extends SmartCanvas implements CommandListener {
  static Hashtable urlHandlers = new Hashtable();

  public String title, url;
  boolean blocking;
  public int bgColor = 0xFFFFFF;
  Vector items = new Vector();
  int focus = -1;

  public Page(String title, String url, boolean blocking) {
    this.title = title;
    this.url = url;
    this.blocking = blocking;
    addCommand(new Command(Texts.get("Home"), Command.SCREEN, 1));
    setCommandListener(this);
  }

  public static void registerUrlHandler(String scheme, UrlHandler handler) {
    urlHandlers.put(scheme, handler);
  }

  public static boolean openUrl(String url) {
    // A URL with no colon gives index -1, clamped to 0, so the scheme "" is looked up.
    // "_:setting:HelpPage" uses the scheme "_". The method returns false when no handler is
    // registered.
    UrlHandler handler = (UrlHandler) urlHandlers.get(url.substring(0, Math.max(0, url.indexOf(':'))));
    return handler != null && handler.openUrl(url);
  }

  public boolean isBlocking() {
    return blocking;
  }

  public LinkItem add(LinkItem item) {
    items.addElement(item);
    return item;
  }

  public void addText(String text) {
    add(new Label(this, text, 0));
  }

  public void show() {
    screenManager.show(this, 2);
  }

  public void layout() {
    // Items start one font line plus 4 pixels down, leaving room for the title drawn at y 2.
    int y = Font.getDefaultFont().getHeight() + 4;
    for (int i = 0; i < items.size(); i++) {
      LinkItem item = (LinkItem) items.elementAt(i);
      item.y = y;
      y += item.height;
    }
  }

  public void setFocus(int index) {
    focus = index;
  }

  protected void paint(Graphics g) {
    layout();
    g.setColor(bgColor);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (focus >= 0) {
      LinkItem item = (LinkItem) items.elementAt(focus);
      // Shifts up only as far as needed to bring the focused item's bottom to the screen bottom.
      // With height 320, y 300 and item height 24 it shifts by -4. Math.min never shifts down, and
      // the title scrolls with the items.
      g.translate(0, Math.min(0, getHeight() - item.y - item.height));
    }
    g.setColor(0);
    g.drawString(title, 2, 2, Graphics.TOP | Graphics.LEFT);
    for (int i = 0; i < items.size(); i++) {
      ((LinkItem) items.elementAt(i)).paint(g, i == focus, getWidth());
    }
  }

  /** Up and down move the focus over the items that have a url; fire opens it. */
  protected void keyPressed(int keyCode) {
    int action = getGameAction(keyCode);
    // With no focus, FIRE falls through; its step is 0, so it only repaints.
    if (action == FIRE && focus >= 0) {
      openUrl(((LinkItem) items.elementAt(focus)).url);
      return;
    }
    int step = action == DOWN ? 1 : action == UP ? -1 : 0;
    // Scans from the neighbour of the focus in the step direction to the first item with a url. If
    // none is found, the focus stays where it was. From -1, DOWN starts at item 0, and UP never
    // enters the loop.
    for (int i = focus + step; step != 0 && i >= 0 && i < items.size(); i += step) {
      if (((LinkItem) items.elementAt(i)).url != null) {
        focus = i;
        break;
      }
    }
    repaint();
  }

  public void commandAction(Command c, Displayable d) {
    // Every command goes home, since the Home command is the only one added.
    openUrl("mohomepage:GoHome");
  }
}
