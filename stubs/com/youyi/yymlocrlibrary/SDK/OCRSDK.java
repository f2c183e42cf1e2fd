// Stand-in for the maker's yymlocrlibrary (not served by any registry): the bitmap is written to
// a temporary PNG and read by Debian's tesseract (chi_sim+eng) on a worker thread; the result is
// posted to the main thread.
package com.youyi.yymlocrlibrary.SDK;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class OCRSDK {
    private static final OCRSDK ourInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    public void ocrByText(Bitmap bitmap, OnOcrListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap == null) {
            main.post(() -> listener.result(false, ""));
            return;
        }
        new Thread(() -> {
            String text = null;
            File png = null;
            try {
                png = File.createTempFile("ocr", ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (InputStream in = process.getInputStream()) {
                    in.transferTo(buffer);
                }
                if (process.waitFor() == 0) {
                    text = buffer.toString(StandardCharsets.UTF_8.name()).trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (png != null) {
                    png.delete();
                }
            }
            final String result = text;
            main.post(() -> listener.result(result != null, result == null ? "" : result));
        }).start();
    }
}
