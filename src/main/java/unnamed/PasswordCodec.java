package unnamed;

/** Hex of the password's UTF-8 bytes, as the sign-in request carries it. */
public final class PasswordCodec {
  public String encode(String password) {
    String hex = "";
    try {
      byte[] bytes = password.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++) {
        hex += Integer.toHexString(bytes[i] & 0xFF | 0x100).substring(1);
      }
    } catch (Exception e) {
    }
    return hex;
  }
}
