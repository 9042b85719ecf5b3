package lanlanor.launguagetranslate.text.prima.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {

    /**
     * The view as it is drawn, at its laid-out size.
     */
    public static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The "screenshots" folder in the app's files directory, made if missing; the FileProvider
     * paths share this folder.
     */
    public static File getMainDirectory(Context context) {
        File mainDir = new File(context.getFilesDir(), "screenshots");
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    /**
     * Writes the bitmap as JPEG to fileName in dir and returns that file; a write failure is only
     * logged.
     */
    public static File store(Bitmap bitmap, String fileName, File dir) {
        File file = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
