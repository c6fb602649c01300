/*
 * Fetches a page's text from the server, parses it into a Page, and places that page in the home
 * manager's TabCanvas, either as a new tab or in place of the current one.
 */
package unnamed;

import java.io.*;

import javax.microedition.io.Connector;

import Main.MORANGE;
import morange.smartui.SmartCanvas;

public final class Browser {
  public TabCanvas canvas = new TabCanvas();

  public static void openUrl(String url, boolean newTab) {
    TabCanvas canvas = HomeManager.getInstance().browser.canvas;
    Tab tab = new Tab(load(url));
    // An empty tab list always gets a new tab, so current is a valid index afterwards.
    if (newTab || canvas.tabs.isEmpty()) {
      canvas.tabs.addElement(tab);
      canvas.current = canvas.tabs.size() - 1;
    } else {
      canvas.tabs.setElementAt(tab, canvas.current);
    }
    SmartCanvas.screenManager.show(canvas, 2);
    canvas.repaint();
  }

  /** The server's text for url: a title line, then "text|url" links and labels. */
  static Page load(String url) {
    Page page = new Page(url, url, false);
    try {
      // Only the text after the last colon is appended to SERVER_URL, so "_:setting:HelpPage"
      // requests "HelpPage".
      InputStream in = Connector.openInputStream(MORANGE.midlet.getAppProperty("SERVER_URL") + url.substring(url.lastIndexOf(':') + 1));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (int b; (b = in.read()) >= 0;) {
        out.write(b);
      }
      in.close();
      String text = new String(out.toByteArray(), "UTF-8");
      // Lines are split on '\n' only. "Home\nHi\nHelp|_:h" gives the title "Home", a label "Hi"
      // and a link "Help" to "_:h"; a trailing newline adds no empty line.
      for (int start = 0, end; start < text.length(); start = end + 1) {
        end = text.indexOf('\n', start);
        if (end < 0) {
          end = text.length();
        }
        String line = text.substring(start, end);
        int bar = line.indexOf('|');
        if (start == 0) {
          page.title = line;
        } else if (bar < 0) {
          page.addText(line);
        } else {
          page.add(new LinkItem(page)).setText(line.substring(0, bar)).setUrl(line.substring(bar + 1));
        }
      }
    } catch (IOException e) {
      // On failure the exception text becomes a label, and the page keeps the url as its title.
      page.addText(e.toString());
    }
    return page;
  }
}
