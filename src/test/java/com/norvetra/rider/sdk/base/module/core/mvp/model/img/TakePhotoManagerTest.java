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

import com.norvetra.rider.sdk.base.module.core.mvp.model.BaseModel;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ImplResponseCallback;
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.ResponseCallBack;
import com.norvetra.rider.sdk.base.module.sdk.oss.OssServiceManager;
import com.norvetra.rider.sdk.ui.R;
import com.norvetra.rider.sdk.utils.RxPhotoTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoManagerTest {

    /** The model's upload as a presenter would call it. */
    static class PhotoModel extends BaseModel {
        void upload(Context context, Map<String, String> files, ResponseCallBack<String> callBack) {
            uploadOssImg(initOss(context), files, callBack);
        }
    }

    private static void reply(HttpExchange x, String body) throws IOException {
        x.getResponseHeaders().add("ETag", "\"e\"");
        x.sendResponseHeaders(200, body.length());
        try (OutputStream out = x.getResponseBody()) {
            out.write(body.getBytes("UTF-8"));
        }
    }

    @Test
    public void aPickedPhotoIsCroppedAndItsFileUploadedToOss() throws Exception {
        Map<String, byte[]> puts = new ConcurrentHashMap<>();
        HttpServer oss = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        oss.setExecutor(Executors.newCachedThreadPool());
        oss.createContext("/v3/oss/find_sts_tocken", x -> reply(x, "{\"StatusCode\":200,\"AccessKeyId\":\"STS.id\","
                + "\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}"));
        oss.createContext("/hk-house/", x -> {
            puts.put(x.getRequestMethod() + " " + x.getRequestURI().getPath(), x.getRequestBody().readAllBytes());
            reply(x, "");
        });
        oss.start();
        String url = "http://127.0.0.1:" + oss.getAddress().getPort();
        BaseUrlConfig.INSTANCE.setOSS_URL_FARMAT_SERVER(url);
        OssServiceManager.Companion.setENDPOINT(url);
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
            new PhotoModel().upload(activity, Map.of("order/1/photo.jpg", RxPhotoTool.getImageAbsolutePath(activity, cropped[0])),
                    new ImplResponseCallback<String>() {
                        @Override public void onSuccess(String response) { result[0] = response; }
                        @Override public void onError(Throwable e) { result[0] = e.toString(); }
                    });
            await(() -> result[0] != null);
            assertEquals("success", result[0]);
            assertArrayEquals(photo, puts.get("PUT /hk-house/order/1/photo.jpg"));
        } finally {
            oss.stop(0);
        }
    }
}
