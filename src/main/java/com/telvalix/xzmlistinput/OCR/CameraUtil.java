package com.telvalix.xzmlistinput.OCR;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the batch screens, shared between the screen that gathers them and
 * OcrPhotoListActivity.
 */
public class CameraUtil {
    public static List<String> mPathList = new ArrayList<>();
}
