/*
 * Entry point of the MIDlet. startApp connects the shared screen manager to this MIDlet's display,
 * reads the DISPLAY_AUTO_LOGIN property and the stored default user, sets up the home handler and
 * opens the home screen. The login form's OK command builds a "mohomepage:DoLogin" URL and
 * dispatches it through Page.openUrl. login sends an HTTP sign-in request, sets isAuthenticated
 * from the status code and returns home.
 */
package Main;

import javax.microedition.io.*;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

import morange.smartui.SmartCanvas;
import unnamed.*;

public class MORANGE extends MIDlet implements CommandListener {
  /**
   * Set by the constructor. Texts reads app properties through it in static initializers, so Texts
   * must not load before the MIDlet is constructed.
   */
  public static MORANGE midlet;
  public static Object bbMgr = null;

  public boolean isAuthenticated, NO_AUTO_LOGIN, DISPLAY_AUTO_LOGIN;
  public String defaultUser;

  private TextField userField, passwordField;

  public MORANGE() {
    midlet = this;
  }

  protected void startApp() {
    // Must come first, because ScreenManager.show and showLoginForm both call setCurrent on this
    // display.
    SmartCanvas.screenManager.display = Display.getDisplay(this);
    // Only the exact value "1" turns this on; a missing property gives false.
    DISPLAY_AUTO_LOGIN = "1".equals(getAppProperty("DISPLAY_AUTO_LOGIN"));
    // Prefs.get returns "" when nothing is stored, so the user field then starts empty.
    defaultUser = Prefs.get("DEFAULT_USER");
    HomeUrlHandler.getInstance();
    goHome();
  }

  protected void pauseApp() {}

  protected void destroyApp(boolean unconditional) {}

  public String getAppProperty(String key, String def) {
    String value = getAppProperty(key);
    return value == null ? def : value;
  }

  public void showLoginForm() {
    Form form = new Form(Texts.get("Login"));
    userField = new TextField(Texts.get("User name"), defaultUser, 64, TextField.ANY);
    passwordField = new TextField(Texts.get("Password"), "", 64, TextField.PASSWORD);
    form.append(userField);
    form.append(passwordField);
    form.addCommand(new Command(Texts.get("Login"), Command.OK, 1));
    form.setCommandListener(this);
    SmartCanvas.screenManager.display.setCurrent(form);
  }

  public void commandAction(Command c, Displayable d) {
    // Reads the fields created by showLoginForm. The pairs are joined with a tab rather than '&',
    // so "ann" and "pw" give "mohomepage:DoLogin?username=ann\tpassword=pw".
    Page.openUrl("mohomepage:DoLogin?username=" + userField.getString() + "\tpassword=" + passwordField.getString());
  }

  /** Logged in while the sign-in server answers 200. */
  public void login(String username, String encodedPassword, boolean interactive) {
    try {
      HttpConnection c = (HttpConnection) Connector.open(getAppProperty("SERVER_URL") + "login?user=" + username + "&password=" + encodedPassword);
      // Any status other than 200 counts as not signed in, and an exception from open or
      // getResponseCode also leaves this false.
      isAuthenticated = c.getResponseCode() == HttpConnection.HTTP_OK;
      c.close();
    } catch (Exception e) {
      isAuthenticated = false;
    }
    // Runs whether or not sign-in succeeded.
    goHome();
  }

  public void logout() {
    isAuthenticated = false;
  }

  public void goHome() {
    HomeUrlHandler.openHomeScreen();
  }
}
