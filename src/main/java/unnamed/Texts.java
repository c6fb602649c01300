/*
 * Returns each UI string as given. Its static fields read JAD properties through MORANGE.midlet
 * when the class loads.
 */
package unnamed;

import Main.MORANGE;

public final class Texts {
  public static final String appName = MORANGE.midlet.getAppProperty("MIDlet-Name");
  public static final String version = MORANGE.midlet.getAppProperty("MIDlet-Version");
  public static final String build = MORANGE.midlet.getAppProperty("BUILD");

  public static String get(String text) {
    return text;
  }
}
