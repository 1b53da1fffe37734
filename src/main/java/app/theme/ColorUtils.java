/*
 * Helpers that resolve Material theme attributes to color ints and mix colors: a color's alpha is
 * scaled by a ratio, and the result is composited over a background.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    //获取主题色
    public static int getAttrValue(Context context,int id,int defaultColor) {
        TypedValue resolve = MaterialAttributes.resolve(context,id);
        // Returns defaultColor when the attribute does not resolve in this theme.
        return resolve!=null ? resolve.data : defaultColor;
    }
    public static int getColorByName(Context context,int id,String type) {
        // id is a theme attribute; type only names the caller in the exception when it is missing.
        return MaterialAttributes.resolveOrThrow(context,id,type);
    }
    public static int getViewColor(View view, int id) {
        return MaterialAttributes.resolveOrThrow(view,id);
    }
    public static int getViewAttrValue(View view,int id,int defaultColor) {
        return getAttrValue(view.getContext(),id,defaultColor);
    }
    public static boolean isLightColor(int colorInt) {
      // 0 is excluded, so fully transparent black never counts as light; any other color must have
      // a luminance above 0.5.
      return colorInt != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(colorInt) > 0.5D;
   }
    public static int blendWithAlpha(int backgroundColor,int color,float ratio) {
        // Only the alpha is scaled: alpha 200 with ratio 0.5 becomes 100, while the RGB channels
        // stay as they are.
        int alpha = Math.round(Color.alpha(color) * ratio);
        int solidColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color,alpha);
        return compositeOver(backgroundColor,solidColor);
    }
    public static int compositeOver(int background,int foreground){
        // compositeColors takes the foreground first, so the arguments are swapped here.
        return androidx.core.graphics.ColorUtils.compositeColors(foreground,background);
    }

    public static int blendViewColors(View view, int backgroundColorId, int colorId, float containerAlphaRatio) {
        // Both lookups throw if the view's theme lacks either attribute.
        int backgroundColor=getViewColor(view,backgroundColorId);
        int color=getViewColor(view,colorId);
        return blendWithAlpha(backgroundColor,color,containerAlphaRatio);
    }
}
