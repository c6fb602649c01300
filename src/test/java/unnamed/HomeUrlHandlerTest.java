/*
 * Starts the MIDlet headless with properties from app.jad, waits for its first Form, then drives
 * the app by opening URLs through Page.openUrl and polling the Display. Every test shares that one
 * MIDlet, its stored prefs, its tabs and its login state. Tests that need a known session log out
 * and back in with login.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Hashtable;
import javax.microedition.lcdui.*;

import Main.MORANGE;
import morange.smartui.SmartCanvas;
import org.junit.*;
import org.microemu.app.Headless;

public class HomeUrlHandlerTest {
  static MORANGE m;

  @BeforeClass
  public static void start() throws Exception {
    // Runs the MIDlet named last on the system class loader, so MORANGE.midlet here is the
    // instance the app uses.
    Headless.main(new String[] {"--propertiesjad", "app.jad", "--appclassloader", "system", "Main.MORANGE"});
    m = MORANGE.midlet;
    shows(Form.class);
  }

  static Displayable shows(Class c) throws Exception {
    // Polls up to 100 times at 50 ms, about five seconds, because screens change asynchronously;
    // the assertion after it fails on timeout.
    for (int i = 0; i < 100 && !c.isInstance(Display.getDisplay(m).getCurrent()); i++) {
      Thread.sleep(50);
    }
    assertTrue(c.isInstance(Display.getDisplay(m).getCurrent()));
    return Display.getDisplay(m).getCurrent();
  }

  static void open(String url) {
    // The URL is the assertion message, so a refused open names it.
    assertTrue(url, Page.openUrl(url));
  }

  static TabCanvas login(String params) throws Exception {
    // Logging out first makes the login Form appear; a successful sign-in must then show the
    // TabCanvas.
    open("mohomepage:DoLogout");
    shows(Form.class);
    open("mohomepage:DoLogin?" + params);
    return (TabCanvas) shows(TabCanvas.class);
  }

  static Page page() {
    // Assumes the shown canvas is a Page; anything else throws ClassCastException.
    return (Page) SmartCanvas.screenManager.currentCanvas;
  }

  /**
   * Joins the title and item texts with "|", writes "img" for images, and writes "null" for items
   * without text, such as separators.
   */
  static String texts(Page page) {
    String s = page.title;
    for (int i = 0; i < page.items.size(); i++) {
      LinkItem item = (LinkItem) page.items.elementAt(i);
      s += "|" + (item.image != null ? "img" : item.text);
    }
    return s;
  }

  static void press(int action, int times) {
    for (int i = 0; i < times; i++) {
      // Calls the page's keyPressed directly, bypassing TabCanvas, with the key code for the game
      // action.
      page().keyPressed(page().getKeyCode(action));
    }
  }

  @Test
  public void startRegistersBothSchemes() {
    // An empty or unknown command must be refused. The expected title is the server's answer for a
    // page it does not have.
    assertFalse(Page.openUrl("mohomepage:"));
    assertFalse(Page.openUrl("mohomepage:Nothing"));
    open("mohomepage:About");
    open("_:setting:HelpPage");
    assertEquals("No page HelpPage", HomeUrlHandler.getCurrentScreen().title);
  }

  @Test
  public void doLoginAndLogout() throws Exception {
    login("username=Ann\tpassword=pw");
    // Both prefs are expected to hold the lower-cased name: "ann" plus "ann".
    assertEquals("annann", Prefs.get("DEFAULT_USER") + Prefs.get("LAST_USER"));
    login("username=bob\tpassword=pw\tnoAutoLogin=1");
    // With noAutoLogin=1 both prefs are expected to be cleared while the user stays signed in.
    assertEquals("", Prefs.get("DEFAULT_USER") + Prefs.get("LAST_USER"));
    assertTrue(m.isAuthenticated && m.NO_AUTO_LOGIN);
    open("mohomepage:DoLogin?username=carl\tpassword=");
    assertFalse(m.NO_AUTO_LOGIN);
    open("mohomepage:DoLogout");
    shows(Form.class);
    assertFalse(m.isAuthenticated);
  }

  @Test
  public void parseParams() {
    Hashtable p = new Hashtable();
    StrUtil.parseParams("a=1\tb\tc=x=y\td=", p, "\t");
    // Hashtable order follows hashing, so this expected string depends on that order; b has no '='
    // and is skipped.
    assertEquals("{a=1, d=, c=x=y}", p.toString());
  }

  @Test
  public void homeTabsRefreshAndReload() throws Exception {
    TabCanvas c = login("username=ann\tpassword=pw");
    int n = c.tabs.size();
    open("_:setting:HelpPage");
    open("_:Other");
    // Each "_" URL is expected to open one new tab.
    assertEquals(n + 2, c.tabs.size());
    Page other = HomeUrlHandler.getCurrentScreen();
    HomeUrlHandler.reload();
    assertNotSame(other, HomeUrlHandler.getCurrentScreen());
    open("mohomepage:GoHome");
    Page home = HomeUrlHandler.getCurrentScreen();
    assertEquals("Home|Settings|Refresh|Help|Log out", texts(home));
    open("mohomepage:Refresh");
    // Refresh without force must keep the same page object; force=1 must replace it.
    assertSame(home, HomeUrlHandler.getCurrentScreen());
    open("mohomepage:Refresh?force=1");
    assertNotSame(home, HomeUrlHandler.getCurrentScreen());
    open("mohomepage:About");
    open("mohomepage:GoHome?r");
    assertSame(c, SmartCanvas.screenManager.currentCanvas);
    // "GoHome?r" is expected to show the TabCanvas with only the home tab left.
    assertEquals(1, c.tabs.size());
    // A blocking page in the home tab is expected to make GoHome leave the About page showing.
    c.tabs.setElementAt(new Tab(new Page("", HomeUrlHandler.homeUrl, true)), 0);
    open("mohomepage:About");
    open("mohomepage:GoHome");
    assertEquals("About", page().title);
    HomeUrlHandler.reload();
  }

  @Test
  public void settingsGeneralSettingsAndAbout() {
    open("mohomepage:ShowLocalSettings");
    Page settings = page();
    // "\n" is a label's text and each "null" is a separator.
    assertEquals("Settings|\n|About|FAQ|Tell a Friend|null|Account Info|IM Settings|Social Settings|null|General Settings|Privacy Settings", texts(settings));
    // From no focus, one DOWN reaches the first linked item, About.
    press(Canvas.DOWN, 1);
    press(Canvas.FIRE, 1);
    assertEquals("About|Home|null|img|Version 1.0|Build 1", texts(page()));
    // show makes settings current again so press acts on it. Its focus stays on About, so six more
    // DOWN presses count from there.
    settings.show();
    press(Canvas.DOWN, 6);
    press(Canvas.FIRE, 1);
    String general = texts(page());
    assertTrue(general, general.startsWith("General Settings|Auto start|Auto login|Language") && general.endsWith("|Camera"));
    m.DISPLAY_AUTO_LOGIN = false;
    MORANGE.bbMgr = "";
    open("mohomepage:ShowGeneralSettings");
    general = texts(page());
    // Reset before the assertion so a failure does not leak into later tests.
    MORANGE.bbMgr = null;
    assertFalse(general, general.contains("Auto login") || general.contains("Camera"));
  }
}
