/*
 * Computes MD5 digests as lowercase hex strings for a text, for a file, and for the installed APK
 * of a package. Every exception becomes a null result. Each digest ends in toHex, which writes two
 * hex digits per byte, so a successful result is always 32 characters long.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {

    @Nullable
    public static final String stringMd5(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            return toHex(messageDigest.digest(text.getBytes("utf-8")));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static final String getApkMd5(Context context, String packageName) {
        try {
            String sourceDir =
                    context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            return fileMd5(new File(sourceDir));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static final String fileMd5(File file) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            InputStream inputStream = new FileInputStream(file);
            int bytesRead = 0;
            // read returns -1 at the end of the stream, which ends the loop; a zero-length read
            // adds nothing to the digest.
            do {
                bytesRead = inputStream.read(buffer);
                if (bytesRead > 0) {
                    messageDigest.update(buffer, 0, bytesRead);
                }
            } while (bytesRead != -1);
            inputStream.close();
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static final String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            // +256 keeps a leading zero, which substring(1) then strips off the extra digit
            String hex = Integer.toString((0xff & value) + 256, 16);
            builder.append(hex.substring(1));
        }
        return builder.toString();
    }
}
