package reporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurHelper {

    public static Bitmap blur(Context context, float scaleSize, Bitmap src, int blurRadius) {
        // 压缩bitmap
        int width = Math.round(src.getWidth() * scaleSize);
        int height = Math.round(src.getHeight() * scaleSize);
        // A width or height that rounds to 0 makes this call throw. The blur is written into this
        // scaled copy.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, width, height, false);

        RenderScript renderScript = RenderScript.create(context);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(input);

        // Set the blur radius
        scriptIntrinsicBlur.setRadius(blurRadius);

        // Start the ScriptIntrinisicBlur
        scriptIntrinsicBlur.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(bitmap);

        // The result has already been copied into bitmap, so releasing the RenderScript context
        // here is fine.
        renderScript.destroy();

        return bitmap;
    }
}
