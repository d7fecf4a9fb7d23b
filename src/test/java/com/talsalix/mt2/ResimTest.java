/*
 * Robolectric tests that drive one freshly created Resim activity through its buttons, options
 * menu and layout. The helper shows compares what the image view displays, pixel by pixel, with
 * the bundled asset im_N.jpg. Together the tests cover: stepping through fifteen images with
 * wrap-around at both ends, the counter text, the zoom reset, the two menu actions (save and
 * share) and the banner's place in the layout.
 */
package com.talsalix.mt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Menu;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResimTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so this initializer gives every test
     * its own activity, created and resumed, showing image 0.
     */
    private final Resim resim = Robolectric.buildActivity(Resim.class).setup().get();

    private Bitmap asset(int index) throws IOException {
        return BitmapFactory.decodeStream(resim.getAssets().open("im_" + index + ".jpg"));
    }

    private boolean shows(int index) throws IOException {
        // Bitmap.sameAs needs equal size, config and pixels, so the displayed drawable must be a
        // BitmapDrawable decoded exactly like the asset.
        return ((BitmapDrawable) resim.iv.getDrawable()).getBitmap().sameAs(asset(index));
    }

    private void click(int id) {
        resim.findViewById(id).performClick();
    }

    @Test
    public void startShowsFirstImageAndMenuHint() throws IOException {
        assertTrue(shows(0));
        assertEquals(resim.getString(R.string.menutusuyla), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsStepAndWrapAtBothEnds() throws IOException {
        // The asset index starts at 0, so the first image is im_0.jpg.
        click(R.id.btNext);
        assertTrue(shows(1));
        click(R.id.btPre);
        click(R.id.btPre);
        // From index 1, two presses of Pre go 1 → 0 → 14, the last of fifteen images.
        assertTrue(shows(14));
        click(R.id.btNext);
        assertTrue(shows(0));
    }

    @Test
    public void counterShowsImageNumber() {
        // The counter is one-based: index 0 reads 1/15, and wrapping back to index 14 reads 15/15.
        assertEquals("1/15", resim.tv.getText().toString());
        click(R.id.btPre);
        assertEquals("15/15", resim.tv.getText().toString());
        click(R.id.btNext);
        assertEquals("1/15", resim.tv.getText().toString());
    }

    @Test
    public void nextImageIsFittedAfterZoom() {
        resim.mAttacher.setScale(3f);
        assertEquals(3f, resim.mAttacher.getScale(), 0.01f);
        click(R.id.btNext);
        // Moving to another image must set the zoom attacher back to scale 1.
        assertEquals(1f, resim.mAttacher.getScale(), 0.01f);
    }

    @Test
    public void menuHoldsSaveAndShare() {
        Menu menu = new RoboMenu(resim);
        resim.onCreateOptionsMenu(menu);
        // The menu must hold exactly these two items and nothing else.
        assertEquals(2, menu.size());
        assertEquals(resim.getString(R.string.kaydet), menu.findItem(R.id.kaydet).getTitle());
        assertEquals(resim.getString(R.string.paylas), menu.findItem(R.id.paylas).getTitle());
    }

    @Test
    public void saveWritesShownImageAsPng() throws IOException {
        click(R.id.btNext);
        shadowOf(resim).clickMenuItem(R.id.kaydet);
        // After one Next the shown image is im_1, so the file is expected as galeri_1.png in the
        // save folder on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), resim.getString(R.string.savefolder) + "/galeri_1.png");
        // PNG is lossless, so the saved pixels must match the decoded asset exactly.
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(saved)).sameAs(asset(1)));
        assertEquals(resim.getString(R.string.savesuccess), ShadowToast.getTextOfLatestToast());
        // The first broadcast after saving must be a media-scanner request whose data path is the
        // saved file.
        Intent scan = shadowOf(resim).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void shareHandsOnShownImageAsJpeg() throws IOException {
        shadowOf(resim).clickMenuItem(R.id.paylas);
        Intent chooser = shadowOf(resim).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // No image step came first, so the stream behind EXTRA_STREAM must decode to image 0.
        Bitmap shared = BitmapFactory.decodeStream(resim.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertTrue(shared.sameAs(asset(0)));
    }

    @Test
    public void bannerJoinsMainLayout() {
        ViewGroup layout = resim.findViewById(R.id.mainLayout);
        // The banner must be added after the other children, so it is the layout's last child.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
    }
}
