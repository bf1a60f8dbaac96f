package com.norvetra.rider.sdk.base.module.core.mvp.model.img;

import static com.norvetra.ex.AppRunner.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvetra.ex.AppRunner;
import com.norvetra.rider.sdk.base.module.core.mvp.model.BaseModel;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ImplResponseCallback;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack;
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager;
import com.norvetra.rider.sdk.ui.R;
import com.norvetra.rider.sdk.utils.RxPhotoTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoManagerTest {

    /** The model's upload as a presenter would call it. */
    static class PhotoModel extends BaseModel {
        void upload(Context context, Map<String, String> files, ResponseCallBack<String> callBack) {
            uploadOssImg(initOss(context), files, callBack);
        }
    }

    @Test
    public void photosAreCroppedAndTheirFilesUploadedToOss() throws Exception {
        AppRunner runner = new AppRunner(); // its backend stand-in is the OSS server
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Fragment fragment = new Fragment();
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "photo").commitNow();
            TakePhotoManager manager = new TakePhotoManager();
            ImageView view = new ImageView(activity);
            Uri[] cropped = new Uri[2];

            // a camera shot goes to the crop as well
            manager.openCamera(fragment).findViewById(R.id.camera_tv).performClick();
            IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            manager.onActivityResult(activity, RxPhotoTool.GET_IMAGE_BY_CAMERA, Activity.RESULT_OK, new Intent(), view, u -> { });
            Uri shot = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
            assertEquals(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), shot.getLastPathSegment());
            byte[] shotPhoto = "camera jpeg".getBytes("UTF-8");
            Files.write(new File(shot.getPath()).toPath(), shotPhoto);

            // the gallery answers the pick with the chosen picture, and the crop writes it out
            manager.openCamera(fragment).findViewById(R.id.album_tv).performClick();
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            assertEquals("image/*", pick.intent.getType());
            Uri picked = Uri.parse("content://media/external/images/media/7");
            manager.onActivityResult(activity, RxPhotoTool.GET_IMAGE_FROM_PHONE, Activity.RESULT_OK, new Intent().setData(picked), view,
                    u -> cropped[0] = u, u -> cropped[1] = u);
            IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(RxPhotoTool.CROP_IMAGE, crop.requestCode);
            assertEquals(picked, crop.intent.getData());
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] photo = "cropped jpeg".getBytes("UTF-8");
            Files.write(new File(out.getPath()).toPath(), photo);
            manager.onActivityResult(activity, RxPhotoTool.CROP_IMAGE, Activity.RESULT_OK, new Intent(), view,
                    u -> cropped[0] = u, u -> cropped[1] = u);
            assertEquals(out, cropped[0]);
            assertEquals(out, cropped[1]);

            String[] result = new String[1];
            new PhotoModel().upload(activity, Map.of("order/1/shot.jpg", shot.getPath(),
                    "order/1/photo.jpg", RxPhotoTool.getImageAbsolutePath(activity, cropped[0])),
                    new ImplResponseCallback<String>() {
                        @Override public void onSuccess(String response) { result[0] = response; }
                        @Override public void onError(Throwable e) { result[0] = e.toString(); }
                    });
            await(() -> result[0] != null);
            assertEquals("success", result[0]);
            assertArrayEquals(shotPhoto, download(activity, "order/1/shot.jpg"));
            assertArrayEquals(photo, download(activity, "order/1/photo.jpg"));
        } finally {
            runner.stop();
        }
    }

    /** The object read back from OSS as the app downloads its photos. */
    private static byte[] download(Context context, String key) throws Exception {
        OssServiceManager oss = new OssServiceManager();
        oss.init(context);
        File file = File.createTempFile("oss", ".jpg");
        String[] done = new String[1];
        oss.downOssImg(key, file, path -> done[0] = path);
        await(() -> done[0] != null);
        return Files.readAllBytes(file.toPath());
    }
}
