/*
 * Handles the "mohomepage:" and "_:" URL prefixes for the home area. The constructor registers the
 * handler with Page for both prefixes, and openUrl sends each "mohomepage:" command to home
 * navigation, refresh, login, logout or one of three screens built here. URLs starting with "_:"
 * lose the prefix and go on to Browser.openUrl. Static helpers open the home screen, reload it or
 * return its current page through HomeManager. A single handler is kept in a static field that
 * each constructor call overwrites.
 */
package unnamed;

import Main.MORANGE;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import morange.smartui.SmartCanvas;

public final class HomeUrlHandler implements UrlHandler {
  public static HomeUrlHandler instance = null;
  /**
   * Read once when the class is initialised, so MORANGE.midlet must already be set at that point.
   */
  public static String homeUrl = MORANGE.midlet.getAppProperty("HOME_URL", "mohomepage:ShowHomeTabs");

  /**
   * getInstance depends on this assignment; every construction replaces the stored instance and
   * registers again for both prefixes.
   */
  public HomeUrlHandler() {
    instance = this;
    Page.registerUrlHandler("mohomepage", this);
    Page.registerUrlHandler("_", this);
  }

  /**
   * Synchronized so two threads calling this at once cannot both construct and register a handler.
   */
  public synchronized static HomeUrlHandler getInstance() {
    if (instance == null) {
      new HomeUrlHandler();
    }
    return instance;
  }

  /**
   * An unauthenticated user gets the login form instead. A blocking current home page leaves the
   * screen unchanged.
   */
  public static void openHomeScreen() {
    if (!MORANGE.midlet.isAuthenticated) {
      MORANGE.midlet.showLoginForm();
      return;
    }

    SmartCanvas currScreen = SmartCanvas.screenManager.currentCanvas;
    if (HomeManager.getInstance().getCurrentPage().isBlocking()) {
      return;
    }

    if (currScreen instanceof TabCanvas) {
      ((TabCanvas)currScreen).goHome();
    }

    // Falls back to showing a browser canvas when the current screen is not a TabCanvas, or when
    // its goHome left homeState.handled false.
    if (!(currScreen instanceof TabCanvas) || !((TabCanvas) currScreen).homeState.handled) {
      Tab tab = HomeManager.getInstance().browser.canvas.getCurrentTab();
      
      // With no current tab, HomeManager's own browser canvas is shown; otherwise the canvas of
      // the browser that contains the tab.
      if (tab == null) {
        SmartCanvas.screenManager.show(HomeManager.getInstance().browser.canvas, 2);    
      } else {
        SmartCanvas.screenManager.show(tab.getContainer().browser.canvas, 2);    
      }
    }
  }

  public static void reload() {
    HomeManager.getInstance().reload();
  }

  public static Page getCurrentScreen() {
    return HomeManager.getInstance().getCurrentPage();
  }

  public final boolean openUrl(String url) {
    // The rest of the URL is passed on. For example, "_:setting:HelpPage" opens
    // "setting:HelpPage".
    if (StrUtil.startsWith(url, "_:")) {
      Browser.openUrl(url.substring("_:".length()), true);
      return true;
    } else if (StrUtil.startsWith(url, "mohomepage:")) {
      String subUrl = url.substring("mohomepage:".length());

      // A bare "mohomepage:" returns false, the same result as an unknown prefix.
      if (StrUtil.isEmpty(subUrl)) {
        return false;
      }

      // Commands match by prefix, so anything that starts with "GoHome" takes this branch.
      if (StrUtil.startsWith(subUrl, "GoHome")) {
        MORANGE.midlet.goHome();

        // The home is reset only when text follows "GoHome?" (more than 7 characters). "GoHome"
        // and "GoHome?" go home without a reset, while "GoHome?x" also resets.
        if (subUrl.length() > "GoHome?".length()) {
          HomeManager.getInstance().resetHome();
        }

        return true;
      } else if (StrUtil.startsWith(subUrl, "Refresh")) {
        boolean forceReload = false;

        // Parameters after "Refresh?" are tab-separated. The reload is forced only when the parsed
        // "force" value is exactly "1".
        if (subUrl.length() > "Refresh?".length()) {
          Hashtable params = new Hashtable();
          StrUtil.parseParams(subUrl.substring("Refresh?".length()), params, "\t");

          forceReload = "1".equals(params.get("force"));
        }

        HomeManager.getInstance().refresh(forceReload);

        return true;
      } else if (StrUtil.startsWith(subUrl, "DoLogin")) {
        Hashtable params = new Hashtable();

        // Uses >= where the other branches use >, so "DoLogin?" parses an empty parameter string.
        // Plain "DoLogin" skips parsing and leaves the table empty.
        if (subUrl.length() >= "DoLogin?".length()) {
          StrUtil.parseParams(subUrl.substring("DoLogin?".length()), params, "\t");
        }

        // A missing username becomes "" and is lower-cased, so stored and submitted names do not
        // depend on letter case.
        final String username = StrUtil.emptyIfNull((String) params.get("username")).toLowerCase();
        final String password = (String) params.get("password");
        final boolean noAutoLogin = "1".equals(StrUtil.emptyIfNull((String) params.get("noAutoLogin")));

        // Set before the credential check, so a DoLogin with no username or password still changes
        // this flag.
        MORANGE.midlet.NO_AUTO_LOGIN = noAutoLogin;

        if (StrUtil.isEmpty(username) || StrUtil.isEmpty(password)) {
          return true;
        }

        // Runs on its own thread so openUrl returns at once. It logs out first, then saves or
        // clears LAST_USER and DEFAULT_USER according to noAutoLogin, then logs in with the
        // encoded password.
        Thread loginThread = new Thread() {

          public void run() {
            MORANGE.midlet.logout();

            if (noAutoLogin) {
              MORANGE.midlet.defaultUser = "";
              Prefs.set("LAST_USER", "");
              Prefs.set("DEFAULT_USER", "");
            } else {
              MORANGE.midlet.defaultUser = username;
              Prefs.set("LAST_USER", username);
              Prefs.set("DEFAULT_USER", username);
            }

            MORANGE.midlet.login(username, new PasswordCodec().encode(password), true);
          }
        };
        
        loginThread.start();

        return true;
      } else if (StrUtil.startsWith(subUrl, "ShowGeneralSettings")) {
        showGeneralSettings();

        return true;
      } else if (StrUtil.startsWith(subUrl, "ShowLocalSettings")) {
        showLocalSettings();

        return true;
      } else if (StrUtil.startsWith(subUrl, "About")) {
        showAbout();

        return true;
      } else if (StrUtil.startsWith(subUrl, "DoLogout")) {
        MORANGE.midlet.logout();
        MORANGE.midlet.goHome();

        return true;
      }
    }

    return false;

  }

  /**
   * Each row opens a "$:" URL. The auto start, auto login and alert rows also get flag 256. Auto
   * login appears only when DISPLAY_AUTO_LOGIN is set, and Camera only when MORANGE.bbMgr is null.
   */
  private static void showGeneralSettings() {
    Page settingsScreen = new Page(Texts.get("General Settings"), null, false);

    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Auto start"), null, null, "$:AUTO_RUN", 1, null, null)).setUrl("$:AUTO_RUN").setFlags(256);

    if (MORANGE.midlet.DISPLAY_AUTO_LOGIN) {
      settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Auto login"), null, null, "$:AUTO_LOGIN", 1, null, null)).setUrl("$:AUTO_LOGIN").setFlags(256);
    }

    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Language"), null, null, "$:LANG", 1, null, null)).setUrl("$:LANG");
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Sound volume"), null, null, "$:VOLUME", 1, null, null)).setUrl("$:VOLUME");
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Clock"), null, null, "$:CLOCK", 1, null, null)).setUrl("$:CLOCK");
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Font size"), null, null, "$:FONT_SIZE", 1, null, null)).setUrl("$:FONT_SIZE");
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Image quality"), null, null, "$:IMAGE_QUALITY", 1, null, null)).setUrl("$:IMAGE_QUALITY");
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Alert - Audio"), null, null, "$:AUDIO_ALERT", 1, null, null)).setUrl("$:AUDIO_ALERT").setFlags(256);
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Alert - Vibration"), null, null, "$:VIBRATION", 1, null, null)).setUrl("$:VIBRATION").setFlags(256);
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Alert - Flash backlight"), null, null, "$:FLASH_BACKLIGHT", 1, null, null)).setUrl("$:FLASH_BACKLIGHT").setFlags(256);
    settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Alert - Activate app."), null, null, "$:BRING_TO_FOREGROUND", 1, null, null)).setUrl("$:BRING_TO_FOREGROUND").setFlags(256);

    if (MORANGE.bbMgr == null) {
      settingsScreen.add(new LinkItem(settingsScreen, Texts.get("Camera"), null, null, "$:CAMERA_RESOLUTION", 1, null, null)).setUrl("$:CAMERA_RESOLUTION");
    }
    settingsScreen.show();
  }

  /**
   * Adds a row with flag 2 and a white gradient at both ends, and returns it so callers can adjust
   * it further.
   */
  private static LinkItem addSettingItem(Page settingsScreen, String title, String url) {
    LinkItem item = new LinkItem(settingsScreen);
    item.setText(title);
    item.setFlags(2);

    item.setUrl(url);


    item.setStyle("bgGradientStart", "FFFFFF");
    item.setStyle("bgGradientEnd", "FFFFFF");
    settingsScreen.add(item);

    return item;
  }

  /**
   * Lays out three groups of rows divided by separators. The "mohomepage:" and "_:" rows lead back
   * into openUrl when opened.
   */
  private void showLocalSettings() {
    Page settingsScreen = new Page(Texts.get("Settings"), null, false);

    settingsScreen.addText("\n");
    addSettingItem(settingsScreen, Texts.get("About"), "mohomepage:About");
    addSettingItem(settingsScreen, Texts.get("FAQ"), "_:setting:HelpPage");
    addSettingItem(settingsScreen, Texts.get("Tell a Friend"), "_:setting:TellAFriend");

    settingsScreen.add(new Separator(settingsScreen, 4));

    addSettingItem(settingsScreen, Texts.get("Account Info"), "_:setting:AccountInfo");
    addSettingItem(settingsScreen, Texts.get("IM Settings"), "moim:ShowAccountList");
    addSettingItem(settingsScreen, Texts.get("Social Settings"), "_:setting:SocialSetting");

    settingsScreen.add(new Separator(settingsScreen, 4));

    addSettingItem(settingsScreen, Texts.get("General Settings"), "mohomepage:ShowGeneralSettings");
    addSettingItem(settingsScreen, Texts.get("Privacy Settings"), "_:setting:PrivacySettings");

    settingsScreen.show();
  }

  private static void showAbout() {
    Page aboutScreen = new Page(Texts.get("About"), null, false);
    
    aboutScreen.bgColor = 0xFFFFFF;

    // The logo is fetched first because the spacer's height depends on it: screenHeight/8 minus
    // the logo height. For example, a 320-pixel screen and a 30-pixel logo give 40 - 30 = 10.
    Image logo = ImageStore.get(ImageStore.LOGO);

    aboutScreen.add(new Label(aboutScreen, Texts.appName, 263));

    // spacer that pushes the logo down
    aboutScreen.add(new ImageItem(aboutScreen, 1, (SmartCanvas.screenHeight / 8) - logo.getHeight()));
    aboutScreen.add(new ImageItem(aboutScreen, logo, 4));

    aboutScreen.add(new Label(aboutScreen, Texts.get("Version ") + Texts.version, 263));
    aboutScreen.add(new Label(aboutScreen, Texts.get("Build ") + Texts.build, 263));

    // Layout runs before show; focus is set to -1 only after the page is shown.
    aboutScreen.layout();
    aboutScreen.show();

    aboutScreen.setFocus(-1);
  }

}
