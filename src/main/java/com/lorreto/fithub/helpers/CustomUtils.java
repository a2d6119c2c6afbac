package com.lorreto.fithub.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.lorreto.fithub.data.models.User;

public final class CustomUtils {

    private CustomUtils() {}

    /**
     * Splits a display name at its first space into the user's first and last name; a single
     * word leaves the last name empty and a null name sets neither.
     */
    public static void setName(User user, String displayName) {
        if (displayName == null) return;

        String name = displayName.trim();
        int space = name.indexOf(' ');
        if (space < 0) {
            user.setFirstName(name);
            user.setLastName("");
        } else {
            user.setFirstName(name.substring(0, space));
            user.setLastName(name.substring(space + 1).trim());
        }
    }

    /**
     * The "code" query value of an OAuth callback URL, or null when it has none.
     */
    public static String extractCodeFromCallbackURL(String url) {
        return Uri.parse(url).getQueryParameter("code");
    }

    /**
     * Draws the view as it is laid out now into a new bitmap, for sharing.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
