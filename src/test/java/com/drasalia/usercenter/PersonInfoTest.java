package com.drasalia.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StartApp.await;
import static testsupport.StartApp.open;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.drasalia.usercenter.matisse.ui.MatisseActivity;
import com.drasalia.usercenter.ui.PersonInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    @After
    public void closeScreens() {
        Accounts.closeScreens();
    }
    private static File image;

    /** The device's media store, holding one picture. */
    public static class OnePicture extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "mime_type", "bucket_id", "bucket_display_name", "_data"});
            cursor.addRow(new Object[]{7, "image/png", "1", "Camera", image.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void showsTheAccountChangesTheAvatarAndLogsOut() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registerPhone(phone, "pass1234");
        Accounts.loggedIn(phone, "pass1234");
        PersonInfoActivity info = open(PersonInfoActivity.class, null);
        assertEquals(AppSessionHelper.getLoginUserName(), ((TextView) info.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());

        // the avatar row opens the picker, which picks the one picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Robolectric.buildContentProvider(OnePicture.class).create("media");
        info.findViewById(R.id.ll_help_center).performClick();
        Intent pick = Accounts.next(info);
        MatisseActivity picker = open(MatisseActivity.class, pick);
        await(() -> ((RecyclerView) picker.findViewById(R.id.recyclerview)).getChildCount() > 1);
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        grid.getChildAt(1).findViewById(R.id.cb_check).performClick();
        assertTrue(picker.findViewById(R.id.button_apply).isEnabled());
        picker.findViewById(R.id.button_apply).performClick();
        assertTrue(picker.isFinishing());

        // the picked file goes to the object store and becomes the avatar
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> AppSessionHelper.getAvatar2().startsWith("http"));
        try (InputStream in = new URL(AppSessionHelper.getAvatar2()).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), readAll(in));
        }

        info.findViewById(R.id.btn_exit).performClick();
        assertFalse(AppSessionHelper.isLoggedIn());
        assertEquals("", AppSessionHelper.getToken2());
        assertTrue(info.isFinishing());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
