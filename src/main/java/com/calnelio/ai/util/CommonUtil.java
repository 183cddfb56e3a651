package com.calnelio.ai.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnelio.ai.webview.WebActivity;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {

    /**
     * Head icon backgrounds; an author keeps the same one through his id.
     */
    private static final int[] HEAD_COLORS = {0xFF1E6FD9, 0xFF2E7D32, 0xFFE65100, 0xFF6A1B9A, 0xFFC62828};

    public static void showDialog(Context context, String message, String title, String button, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null)
                .setCancelable(cancelable).show();
    }

    /**
     * Shows the first character of the name on a colour chosen by the author id.
     */
    public static void handlerHeadIcon(Integer authorId, TextView view, String name) {
        view.setText(StringUtils.left(name, 1));
        view.setBackgroundColor(HEAD_COLORS[Math.floorMod(authorId, HEAD_COLORS.length)]);
    }

    /**
     * A tap on the view opens the user's home page.
     */
    public static void setOnClickListenerForPHomePage(final String userId, final Activity activity, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra(Constant.WEB_CONTENT_URL, Constant.URL_BASE + "aipaper/home.html?userId=" + userId);
                activity.startActivity(intent);
            }
        });
    }
}
