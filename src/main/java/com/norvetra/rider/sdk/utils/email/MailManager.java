/*
 * Turns a list of file paths into Uris that another app can read. It puts them, with a subject and
 * a text, into an ACTION_SEND_MULTIPLE intent and launches it through a chooser from the
 * application context kept by RxTool. The singleton holds no state.
 */
package com.norvetra.rider.sdk.utils.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.norvetra.rider.sdk.utils.RxTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands a mail with attachments to the device's mail app (the user picks it and sends). Needs
 * RxTool.init and the app's "<package>.fileprovider" FileProvider covering the files.
 */
public final class MailManager {

    private static final MailManager INSTANCE = new MailManager();

    private MailManager() {
    }

    public static MailManager getInstance() {
        return INSTANCE;
    }

    public void sendMailWithMultiFile(String subject, String content, List<String> filePaths) {
        Context context = RxTool.getContext();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The chooser offers apps that accept this mail type.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // The read grant on this intent and on the chooser lets the picked app open the content
        // Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, subject);
        // NEW_TASK is needed because startActivity is called on the application context, not on an
        // Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(chooser);
    }
}
