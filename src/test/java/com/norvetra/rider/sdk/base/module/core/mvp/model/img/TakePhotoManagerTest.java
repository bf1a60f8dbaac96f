/*
 * Drives TakePhotoManager's camera and gallery dialog under Robolectric, answering each started
 * activity by hand through onActivityResult. The resulting files are uploaded with the base
 * model's OSS upload and downloaded again to compare bytes. AppRunner supplies the OSS server the
 * client talks to, and every test stops it in finally, so a failed assertion still shuts it down.
 * The last test also reads the OSS client field by reflection to ask for an object that does not
 * exist. It then stops the server and expects the next upload to report an error.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.img;

import static com.norvetra.ex.AppRunner.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.norvetra.ex.AppRunner;
import com.norvetra.ex.order.mvp.view.OrderActivity;
import com.norvetra.rider.sdk.base.module.core.mvp.model.BaseModel;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ImplResponseCallback;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack;
import com.norvetra.rider.sdk.base.module.sdk.oss.OSSTestConfig;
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
        /**
         * Builds a new OSS client from the context with initOss on every call, then passes it with
         * the key-to-path map to uploadOssImg. callBack receives the outcome asynchronously.
         */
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
            // commitNow attaches the fragment synchronously, so openCamera can start activities
            // for results from it at once. A fragment that is not attached cannot do that.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "photo").commitNow();
            TakePhotoManager manager = new TakePhotoManager();
            ImageView view = new ImageView(activity);
            // Slots 0 and 1 record the two callbacks passed to onActivityResult for the gallery
            // and crop results.
            Uri[] cropped = new Uri[2];

            // a camera shot goes to the crop as well
            manager.openCamera(fragment).findViewById(R.id.camera_tv).performClick();
            // The request is started through the fragment, but Robolectric records it on the host
            // activity, which is where it is read.
            IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // Answering the camera request with RESULT_OK makes the manager start a crop of the
            // file it named in EXTRA_OUTPUT. The next line takes that crop intent's data.
            manager.onActivityResult(activity, RxPhotoTool.GET_IMAGE_BY_CAMERA, Activity.RESULT_OK, new Intent(), view, u -> { });
            Uri shot = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
            // Only the last path segments are compared: the crop input must name the same file as
            // the camera output, whatever form the rest of each Uri takes.
            assertEquals(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), shot.getLastPathSegment());
            byte[] shotPhoto = "camera jpeg".getBytes("UTF-8");
            // new File(shot.getPath()) only works when the Uri is file-based. The bytes written
            // here are what the upload later sends under the shot's key.
            Files.write(new File(shot.getPath()).toPath(), shotPhoto);

            // the gallery answers the pick with the chosen picture, and the crop writes it out
            manager.openCamera(fragment).findViewById(R.id.album_tv).performClick();
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            assertEquals("image/*", pick.intent.getType());
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The picked Uri has no file behind it. The next assertions show the manager only
            // forwards it as the crop's input data.
            manager.onActivityResult(activity, RxPhotoTool.GET_IMAGE_FROM_PHONE, Activity.RESULT_OK, new Intent().setData(picked), view,
                    u -> cropped[0] = u, u -> cropped[1] = u);
            IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
            // The crop was requested with CROP_IMAGE, which is the code the later onActivityResult
            // call has to pass to be handled as a crop.
            assertEquals(RxPhotoTool.CROP_IMAGE, crop.requestCode);
            assertEquals(picked, crop.intent.getData());
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] photo = "cropped jpeg".getBytes("UTF-8");
            // Writes bytes at the crop output so the upload below has a file to read.
            Files.write(new File(out.getPath()).toPath(), photo);
            // The result intent is empty, yet both callbacks receive out. The output Uri therefore
            // comes from state the manager kept since it started the crop, which is why the same
            // manager instance is reused.
            manager.onActivityResult(activity, RxPhotoTool.CROP_IMAGE, Activity.RESULT_OK, new Intent(), view,
                    u -> cropped[0] = u, u -> cropped[1] = u);
            assertEquals(out, cropped[0]);
            assertEquals(out, cropped[1]);

            String[] result = new String[1];
            // Keys are OSS object names and values are local paths. getImageAbsolutePath turns the
            // cropped Uri back into the path written above.
            new PhotoModel().upload(activity, Map.of("order/1/shot.jpg", shot.getPath(),
                    "order/1/photo.jpg", RxPhotoTool.getImageAbsolutePath(activity, cropped[0])),
                    new ImplResponseCallback<String>() {
                        @Override public void onSuccess(String response) { result[0] = response; }
                        @Override public void onError(Throwable e) { result[0] = e.toString(); }
                    });
            // await polls until either callback fills result[0]. On failure the next assertion
            // shows the exception text instead of "success".
            await(() -> result[0] != null);
            assertEquals("success", result[0]);
            // Each object is fetched again from the server with a fresh client and compared with
            // the bytes written locally.
            assertArrayEquals(shotPhoto, download(activity, "order/1/shot.jpg"));
            assertArrayEquals(photo, download(activity, "order/1/photo.jpg"));
        } finally {
            runner.stop();
        }
    }

    /** In the app's own screen the user backs out of the gallery: no result intent comes back, and the screen stays. */
    @Test
    public void galleryCancelledInTheAppsScreen() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            runner.grantPermissions();
            runner.logIn();
            runner.launch();
            // The order screen is taken from the activities launch started, after permissions and
            // login were set up first.
            OrderActivity activity = runner.follow(OrderActivity.class);
            // The content fragment appears only after the activity starts, so the test waits for
            // it before reading it.
            await(() -> activity.getSupportFragmentManager().findFragmentById(com.norvetra.ex.R.id.layout_comm_context) != null);
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(com.norvetra.ex.R.id.layout_comm_context);
            new TakePhotoManager().openCamera(screen).findViewById(R.id.album_tv).performClick();
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Delivers RESULT_CANCELED with a null intent, which the activity passes to the
            // fragment that asked. The manager has to cope with having no data.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
            assertFalse(activity.isFinishing());
            // assertSame checks that the very same fragment instance is still in the container, so
            // the cancel neither recreated nor replaced the screen.
            assertSame(screen, activity.getSupportFragmentManager().findFragmentById(com.norvetra.ex.R.id.layout_comm_context));
        } finally {
            runner.stop();
        }
    }

    /**
     * downloadObjectToFile hands on the MD5 of the file it wrote; a missing object is recorded as the server's
     * NoSuchKey; an upload after the connection is gone reports the error, not success.
     */
    @Test
    public void ossChecksumAndFailuresReported() throws Exception {
        AppRunner runner = new AppRunner();
        try {
            byte[] photo = "order photo".getBytes("UTF-8");
            File local = File.createTempFile("photo", ".jpg");
            Files.write(local.toPath(), photo);
            // The object is uploaded first so the download below has something to fetch.
            assertEquals("success", upload(runner.app, "order/2/photo.jpg", local));

            OssServiceManager oss = new OssServiceManager();
            oss.init(runner.app);
            String[] md5 = new String[1];
            // The callback receives the Base64 MD5 of the file written. It must equal BinaryUtil's
            // digest of the same bytes computed locally.
            oss.downloadObjectToFile("order/2/photo.jpg", File.createTempFile("oss", ".jpg"), s -> md5[0] = s);
            assertEquals(BinaryUtil.toBase64String(BinaryUtil.calculateMd5(photo)), md5[0]);

            // The client is the private field named oss. It is read by reflection to send a plain
            // GetObject request for a key that was never uploaded.
            java.lang.reflect.Field client = OssServiceManager.class.getDeclaredField("oss");
            client.setAccessible(true);
            OSSTestConfig.TestGetCallback missing = new OSSTestConfig.TestGetCallback();
            ((OSS) client.get(oss)).asyncGetObject(new GetObjectRequest(OssServiceManager.Companion.getBUCKETNAME(), "order/2/none.jpg"),
                    missing).waitUntilFinished();
            assertEquals("NoSuchKey", missing.getServiceException().getErrorCode());

            // Only the server stops, while the app stays, so the next upload fails at the
            // connection and has to come back through onError.
            runner.server.stop();
            String failed = upload(runner.app, "order/2/again.jpg", local);
            // The result text is also the assertion message, so a wrong result shows what actually
            // came back.
            assertTrue(failed, failed.startsWith("error"));
        } finally {
            runner.stop();
        }
    }

    /** The model's upload of one file; "success", or "error" and the error. */
    private static String upload(Context context, String key, File file) {
        // Blocks until the callback answers. On failure the text starts with "error ", which
        // callers test with startsWith.
        String[] result = new String[1];
        new PhotoModel().upload(context, Map.of(key, file.getPath()), new ImplResponseCallback<String>() {
            @Override public void onSuccess(String response) { result[0] = response; }
            @Override public void onError(Throwable e) { result[0] = "error " + e; }
        });
        await(() -> result[0] != null);
        return result[0];
    }

    /** The object read back from OSS as the app downloads its photos. */
    private static byte[] download(Context context, String key) throws Exception {
        OssServiceManager oss = new OssServiceManager();
        oss.init(context);
        File file = File.createTempFile("oss", ".jpg");
        String[] done = new String[1];
        // The callback sets done[0] to a path when downOssImg finishes. The bytes are then read
        // from file, not from that path.
        oss.downOssImg(key, file, path -> done[0] = path);
        await(() -> done[0] != null);
        return Files.readAllBytes(file.toPath());
    }
}
