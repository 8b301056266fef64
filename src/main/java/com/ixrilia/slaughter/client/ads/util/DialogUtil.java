/*
 * Two dialog factories. One returns an unshown loading dialog for the caller to show and dismiss.
 * The other shows a message alert at once, with a single confirm button that closes it.
 */
package com.ixrilia.slaughter.client.ads.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ixrilia.slaughter.client.ads.R;

public class DialogUtil {

    /**
     * Only touches outside the dialog are blocked; the back key can still cancel it, because
     * setCancelable is left as it is.
     */
    public static android.app.Dialog createLoadingDialog(Context context) {
        android.app.Dialog dialog = new android.app.Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        dialog.setCanceledOnTouchOutside(false); // 点击外部不可取消
        dialog.setContentView(View.inflate(context, R.layout.layout_loading, null));
        return dialog;
    }

    // 提示框
    public static void showMessageDialog(Context context, String message) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }
}
