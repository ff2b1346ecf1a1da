/*
 * Renders a share image off screen and saves it to a file. The avatar comes from the first request
 * that yields a bitmap, or from a bundled default, and is cut into a circle. A template view is
 * inflated and filled with the circle, an @name label and the source image scaled to the screen
 * width. The view is then measured and laid out without a window, so it can be drawn into a bitmap
 * and written at quality 100.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.image.placeholder.ImageUtils;
import app.imagestats.request.ImageRequestFactory;
import app.user.util.UserPropertiesKt;
import app.util2.BitmapUtils;
import app.util2.ObjectUtils;
import app.util2.ScreenSize;

import java.io.IOException;

public final class AvatarShareImage {
    /**
     * Real screen width in pixels, read once when the class loads. Both the image width and the
     * measured view width use it.
     */
    public static final int imageSize = ScreenSize.getRealWidth();
    /**
     * 24dp converted to pixels, passed to toCircleBitmap as the avatar's diameter.
     */
    public static final int avatarPaddingPx = DensityUtils.dpToPx(24f);

    public static void saveUserShareImage(Context ctx, String sourceFile, String outFile, User user) {
        // A null user falls back to the Me instance for both the avatar requests and the name.
        if (user != null) {
            saveShareImage(ctx, sourceFile, outFile, ImageRequestFactory.createAvatarRequests(user, 60), UserPropertiesKt.getName(user));
        } else {
            saveShareImage(ctx, sourceFile, outFile, ImageRequestFactory.createAvatarRequests(Me.getInstance(), 60), Me.getInstance().getName());
        }
    }

    public static void saveShareImage(Context ctx, String sourceFile, String outFile, ImageRequest[] avatarUrl, String username) {
        Bitmap avatar = loadAvatarBitmap(avatarUrl);
        View view = createShareView(ctx, avatar, username, sourceFile);
        Bitmap bitmap = BitmapUtils.viewToBitmap(view);
        try {
            // An IOException is only printed, and the method returns nothing, so a caller cannot
            // tell whether outFile was written.
            BitmapUtils.saveBitmap(bitmap, outFile, 100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Center-crops the bitmap to a square and masks it with a circle of the given size.
    public static Bitmap toCircleBitmap(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0;
        int top = 0;
        // Takes the centered square of the shorter side. For example, 300x200 gives left = 50,
        // width = 200 and src (50, 0, 250, 200). A square or taller image takes the else branch
        // and crops vertically instead.
        if (width > height) {
            left = (width - height) / 2;
            width = height;
        } else {
            top = (height - width) / 2;
            height = width;
        }
        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(false);
        paint.setColor(Color.GREEN);
        Canvas canvas = new Canvas(mask);
        // The mask is an opaque circle filling the size-by-size square. Its color does not matter,
        // only its alpha.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        Rect src = new Rect(left, top, left + width, top + height);
        Rect dst = new Rect(0, 0, size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(output);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawBitmap(bitmap, src, dst, paint);
        // DST_IN keeps the drawn avatar only where the mask is opaque, leaving the corners outside
        // the circle transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return output;
    }

    public static Bitmap loadAvatarBitmap(ImageRequest[] avatarUrl) {
        Bitmap bitmap = null;
        // Requests are tried in order and the first non-null bitmap wins. An empty array, or
        // requests that all fail, fall through to the default avatar.
        if (!ObjectUtils.isEmpty3(avatarUrl)) {
            for (ImageRequest request : avatarUrl) {
                bitmap = ImageUtils.fetchBitmapSync(request);
                if (bitmap != null) {
                    break;
                }
            }
        }
        if (bitmap == null) {
            BitmapDrawable drawable = (BitmapDrawable) ResourceUtils.getDrawable2(R.drawable.ic_avatar_pf);
            bitmap = drawable.getBitmap();
        }
        return bitmap;
    }


    public static View createShareView(Context ctx, Bitmap avatar, String username, String file) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.image_share_template, null);
        ImageView ivUser = (ImageView) view.findViewById(R.id.user_icon);
        Bitmap avatarBitmap = toCircleBitmap(avatar, avatarPaddingPx);
        ivUser.setImageBitmap(avatarBitmap);

        TextView tvUser = (TextView) view.findViewById(R.id.username);
        tvUser.setText("@" + username);

        ImageView ivImage = (ImageView) view.findViewById(R.id.image);
        // Scaled to the screen width; the other two arguments are passed as they stand.
        Bitmap bitmap = BitmapUtils.loadScaledBitmap(file, imageSize, 32767, false);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        lp.width = imageSize;
        // Keeps the aspect ratio using integer math, multiplying before dividing. For example, a
        // 720x1280 bitmap on a 1080-wide screen gives 1080 * 1280 / 720 = 1920.
        lp.height = imageSize * height / width;
        ivImage.setImageBitmap(bitmap);
        // An exact width with an unspecified height lets the template take its natural height.
        // Layout then fixes the bounds that viewToBitmap draws, which is needed because the view
        // is never attached to a window.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(imageSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
