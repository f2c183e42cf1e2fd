/*
 * Drives the OCR features as a user would, from a main screen built fresh before each test: the
 * camera and photo tiles, the batch camera and batch picture screens, the result screen and the
 * OCR history on the home tab. Test pictures are drawn as PNG files into the public DCIM and
 * Pictures folders, and permissions are granted through the application shadow.
 * CameraUtil.mPathList is a static list shared by the batch screens, so setUp empties it first.
 */
package com.telvalix.xzmlistinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xzmlistinput.Activity.MainActivity;
import com.telvalix.xzmlistinput.Bean.OcrBean;
import com.telvalix.xzmlistinput.Bean.OcrBeanSqlUtil;
import com.telvalix.xzmlistinput.OCR.CameraListActivity;
import com.telvalix.xzmlistinput.OCR.CameraUtil;
import com.telvalix.xzmlistinput.OCR.OCRTextActivity;
import com.telvalix.xzmlistinput.OCR.OcrPhotoListActivity;
import com.telvalix.xzmlistinput.Tool.RegexToolEnum;
import com.telvalix.xzmlistinput.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The OCR tiles of the home tab, the batch screen, the result screen and the OCR history,
 * with real pictures of printed text read by tesseract.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTest {
    /**
     * Camera tests write their pictures into DCIM, and picker tests write theirs into Pictures.
     */
    private final File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private MainActivity main;

    @Before
    public void setUp() {
        // The batch path list is static and outlives any one screen, so it is reset before the
        // main screen is built.
        CameraUtil.mPathList = new ArrayList<>();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private void tap(RegexToolEnum tool) {
        // Tiles sit in enum order, so a tool's ordinal is its grid position. The click goes to the
        // tile view built by the adapter.
        Robo.row((GridView) main.findViewById(R.id.id_gridview), tool.ordinal()).performClick();
    }

    private void grant(String permission) {
        shadowOf(main.getApplication()).grantPermissions(permission);
    }

    private String resultText(OCRTextActivity activity) {
        return ((EditText) activity.findViewById(R.id.id_result)).getText().toString();
    }

    @Test
    public void cameraTileRecognisesTheNewestPhotoOncePermitted() throws Exception {
        // Setting an old date on this picture makes new.png the newest file, and that is the one
        // the camera tile is expected to read.
        new File(Robo.picture(dcim, "old.png", "OLD PHOTO")).setLastModified(1000);
        Robo.picture(dcim, "new.png", "HELLO 2026");
        tap(RegexToolEnum.CameraOcr);
        // Without the camera permission, the tap only requests it and starts nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        grant(Manifest.permission.CAMERA);
        tap(RegexToolEnum.CameraOcr);
        // Recognition finishes asynchronously, so the looper runs until the result screen is
        // requested.
        Robo.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        OCRTextActivity text = Robo.next(main, OCRTextActivity.class);
        assertTrue(resultText(text), resultText(text).contains("HELLO 2026"));
        // The picture passed to the result screen is expected inside the app's files directory,
        // not in DCIM.
        assertTrue(text.getIntent().getStringExtra("imgPath").startsWith(main.getFilesDir().getPath()));
    }

    @Test
    public void photoTileRecognisesThePickedPicture() throws Exception {
        // Pictures holds a single picture, so the recognised text must come from it.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robo.picture(pictures, "text.png", "PICKED WORDS");
        tap(RegexToolEnum.PhotoOcr);
        Robo.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        OCRTextActivity text = Robo.next(main, OCRTextActivity.class);
        assertTrue(resultText(text), resultText(text).contains("PICKED WORDS"));
    }

    @Test
    public void batchCameraGathersOnePhotoAPress() throws Exception {
        grant(Manifest.permission.CAMERA);
        // A stale entry is added here, and the later list check shows that opening the batch
        // camera drops it.
        CameraUtil.mPathList.add("left over");
        tap(RegexToolEnum.ListCamera);
        CameraListActivity camera = Robo.next(main, CameraListActivity.class);
        String photo = Robo.picture(dcim, "shot.png", "SHOT");
        camera.findViewById(R.id.bt_shutter).performClick();
        camera.findViewById(R.id.bt_shutter).performClick();
        // Each shutter press appends the newest DCIM path, which here is the same single picture
        // twice.
        assertEquals(Arrays.asList(photo, photo), CameraUtil.mPathList);
        assertEquals("已拍 2 张", ((TextView) camera.findViewById(R.id.id_count)).getText().toString());
        // Finishing passes the gathered paths on to the batch list screen.
        camera.findViewById(R.id.bt_finish).performClick();
        Robo.next(camera, OcrPhotoListActivity.class);
    }

    @Test
    public void batchPicturesTakesAtMostTen() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Eleven blank pictures are written, and the batch picture tile keeps ten, both in the
        // shared list and in the grid.
        for (int i = 0; i < 11; i++) {
            Robo.picture(pictures, i + ".png", "");
        }
        tap(RegexToolEnum.ListPhoto);
        OcrPhotoListActivity list = Robo.next(main, OcrPhotoListActivity.class);
        assertEquals(10, CameraUtil.mPathList.size());
        assertEquals(10, ((GridView) list.findViewById(R.id.id_gridview)).getAdapter().getCount());
    }

    @Test
    public void batchQueueGoesOnAfterAFailedPicture() throws Exception {
        String good = Robo.picture(pictures, "good.png", "BATCH TEXT");
        // A path with no file behind it is queued ahead of the real picture so that one
        // recognition fails.
        CameraUtil.mPathList.add(pictures + "/missing.png");
        OcrPhotoListActivity list = Robolectric.setupActivity(OcrPhotoListActivity.class);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The title menu appends the picture from Pictures after the existing entry, so the
        // missing path stays first.
        Robo.menu(list.findViewById(R.id.id_title_bar));
        assertEquals(Arrays.asList(pictures + "/missing.png", good), CameraUtil.mPathList);

        list.findViewById(R.id.id_ocr).performClick();
        // After the success toast, the failure toast for the missing file must also have shown,
        // and the OCR button and the title menu stay visible.
        Robo.idleUntil(() -> ShadowToast.showedToast("识别成功！"));
        assertTrue(ShadowToast.showedToast("识别失败"));
        assertTrue(list.findViewById(R.id.id_ocr).isShown());
        assertTrue(((ViewGroup) list.findViewById(R.id.id_title_bar)).getChildAt(3).isShown());
        // Only the good picture produced a saved OCR row.
        assertEquals(1, OcrBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(good, OcrBeanSqlUtil.getInstance().searchAll().get(0).getImgPath());

        GridView grid = list.findViewById(R.id.id_gridview);
        // The failed row hides its result button. The recognised row opens the result screen, with
        // its text placed in DataUtil.ocrResult.
        assertEquals(View.INVISIBLE, Robo.row(grid, 0).findViewById(R.id.id_result).getVisibility());
        Robo.row(grid, 1).findViewById(R.id.id_result).performClick();
        Robo.next(list, OCRTextActivity.class);
        assertTrue(DataUtil.ocrResult.contains("BATCH TEXT"));

        Robo.row(grid, 1).findViewById(R.id.bt_remove).performClick();
        // The grid shrinks only after the looper runs, so the test waits for each removal. Once
        // both rows are gone, the empty view shows.
        Robo.idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.bt_remove).performClick();
        Robo.idleUntil(() -> grid.getChildCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void resultScreenSavesEditedTextButNotEmptyText() {
        // The result screen takes its text from DataUtil.ocrResult and its picture path from the
        // imgPath extra. Text of whitespace alone must be refused.
        DataUtil.ocrResult = "   ";
        Intent intent = new Intent(main, OCRTextActivity.class).putExtra("imgPath", "/p.png");
        OCRTextActivity text = Robolectric.buildActivity(OCRTextActivity.class, intent).setup().get();
        ViewGroup titleBar = text.findViewById(R.id.id_title_bar);
        Robo.menu(titleBar);
        // Saving whitespace shows a toast with the escaped text and leaves the screen open.
        assertEquals("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.id_result)).setText(" edited ");
        // Copy and share both pass on the trimmed text, and id_check hides the picture.
        text.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        text.findViewById(R.id.id_check).performClick();
        assertEquals(View.GONE, text.findViewById(R.id.id_img).getVisibility());
        text.findViewById(R.id.id_share).performClick();
        Intent chooser = shadowOf(text).getNextStartedActivity();
        assertEquals("edited", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Saving again finishes the screen and stores the trimmed text under the path from the
        // intent.
        Robo.menu(titleBar);
        assertTrue(text.isFinishing());
        OcrBean saved = OcrBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("/p.png", saved.getImgPath());
        assertEquals("edited", saved.getResult());
    }

    @Test
    public void homeHistoryOpensCopiesDeletesAndClears() {
        OcrBeanSqlUtil.getInstance().add(new OcrBean(null, "/a.png", "first", false, "t"));
        OcrBeanSqlUtil.getInstance().add(new OcrBean(null, "/b.png", "second", false, "t"));
        // The main screen is rebuilt so that its history list loads the two rows added after
        // setUp.
        main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.id_listview);
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 is the row added last, /b.png. Tapping it passes the path as an extra and the text
        // through DataUtil.ocrResult.
        View row = Robo.row(list, 0);
        row.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.performClick();
        assertEquals("/b.png", shadowOf(main).getNextStartedActivity().getStringExtra("imgPath"));
        assertEquals("second", DataUtil.ocrResult);

        // Deleting asks first: declining keeps both rows, and confirming removes the row from the
        // list and the database.
        row.findViewById(R.id.bt_del).performClick();
        Robo.answer(false);
        assertEquals(2, OcrBeanSqlUtil.getInstance().searchAll().size());
        row.findViewById(R.id.bt_del).performClick();
        Robo.answer(true);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("first", OcrBeanSqlUtil.getInstance().searchAll().get(0).getResult());

        ViewGroup titleBar = main.findViewById(R.id.id_title_bar);
        // Title menu item 0 clears all OCR history after confirmation and swaps the list for the
        // empty view. Item 1 finishes the main screen.
        Robo.menu(titleBar);
        Robo.choose(0);
        Robo.answer(true);
        assertEquals(0, OcrBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        Robo.menu(titleBar);
        Robo.choose(1);
        assertTrue(main.isFinishing());
    }
}
