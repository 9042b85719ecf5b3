/*
 * Computes a lowercase hex SHA-1 digest of a package's first signing signature. getSignature looks
 * up the package and checks its signature data, and returns null when the package is unknown or
 * has no signature.
 */
package lanlanor.launguagetranslate.text.prima;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;

import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageManagerUtils {

  public static String getSignature(@NonNull PackageManager pm, @NonNull String packageName) {
    String sig = null;
    try {
      PackageInfo packageInfo =
          pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // Returns null instead of throwing when the package info holds no usable first signature.
      if (packageInfo == null
              || packageInfo.signatures == null
              || packageInfo.signatures.length == 0
              || packageInfo.signatures[0] == null) {
        return null;
      }
      sig = signatureDigest(packageInfo.signatures[0]);
    } catch (PackageManager.NameNotFoundException e) {
      /* ignored */
    }
    return sig;
  }

  private static String signatureDigest(Signature sig) {
    byte[] signature = sig.toByteArray();
    try {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      // SHA-1 gives 20 bytes, which base16 encoding turns into a 40-character lowercase hex
      // string.
      byte[] digest = md.digest(signature);
      return BaseEncoding.base16().lowerCase().encode(digest);
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }
}
