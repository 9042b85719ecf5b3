package lanlanor.launguagetranslate.text.prima.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtility {

    private Context mContext;

    public BitmapUtility(Context context) {
        mContext = context;
    }

    /**
     * Reads the stream to its end and returns all of its bytes; the stream is left open.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Writes the bitmap as PNG to one file in the app's cache folder, replacing the previous one,
     * and returns a file Uri for the crop screen to read.
     */
    public Uri getImageUri(Bitmap bitmap) throws IOException {
        File file = new File(mContext.getCacheDir(), "crop_source.png");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return Uri.fromFile(file);
    }
}
