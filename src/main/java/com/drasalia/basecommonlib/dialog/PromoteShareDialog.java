package com.drasalia.basecommonlib.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasalia.basecommonlib.R;
import com.drasalia.basecommonlib.session.AppSessionHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Shares the invite: the copy text with the link, or a QR code of the link; the button copies both. */
public class PromoteShareDialog extends DialogFragment {
    private static final int QR_SIZE = 480;
    private String copy;
    private String link;
    private boolean qr;

    public static PromoteShareDialog newInstance(String copy, String link) {
        PromoteShareDialog dialog = new PromoteShareDialog();
        dialog.copy = copy;
        dialog.link = link;
        return dialog;
    }

    public static PromoteShareDialog newQrInstance(String copy, String link) {
        PromoteShareDialog dialog = newInstance(copy, link);
        dialog.qr = true;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_promote_share, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(qr ? "扫码邀请好友" : "邀请好友");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(copy + link);
        ImageView qrView = rootView.findViewById(R.id.iv_qrcode);
        if (qr) {
            qrView.setImageBitmap(qrCode(link));
        } else {
            qrView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this::onCopyClick);
        return rootView;
    }

    private void onCopyClick(View v) {
        boolean copied = AppSessionHelper.copyToClipboard(copy + link);
        Toast.makeText(v.getContext(), copied ? "复制成功，可前往QQ或微信粘贴" : "复制失败，请重试", Toast.LENGTH_SHORT).show();
        dismissAllowingStateLoss();
    }

    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
