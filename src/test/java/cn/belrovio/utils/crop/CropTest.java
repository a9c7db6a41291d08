package cn.belrovio.utils.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Avatar and photo uploads read the crop result the way CompleteActivity.handleCrop does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void squareCropReturnsTheCentreSquareOfThePickedImage() throws Exception {
        File source = new File(context.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(source);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri destination = Uri.fromFile(new File(context.getCacheDir(), "cropped"));

        Intent result = runCrop(Crop.of(Uri.fromFile(source), destination).asSquare(), Activity.RESULT_OK);

        Bitmap cropped = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Crop.getOutput(result)));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void unreadableImageReportsAnError() throws Exception {
        File source = new File(context.getCacheDir(), "broken.png");
        new FileOutputStream(source).close();

        Intent result = runCrop(Crop.of(Uri.fromFile(source), Uri.fromFile(new File(context.getCacheDir(), "cropped"))).asSquare(),
                Crop.RESULT_ERROR);

        assertTrue(Crop.getError(result).getMessage().length() > 0);
    }

    /**
     * Starts the crop from an activity, runs the crop screen it asked for and returns its result.
     */
    private Intent runCrop(Crop crop, int expectedResultCode) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        crop.start(caller);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(6709, request.requestCode);
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        assertEquals(expectedResultCode, shadowOf(cropScreen).getResultCode());
        return shadowOf(cropScreen).getResultIntent();
    }
}
