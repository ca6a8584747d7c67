package app.mindfulness3;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
    public final Shader resize(int width, int height) {
        // This is a vertical gradient over the full height, and the width is ignored. For a
        // height of 200, the middle stop sits at y = 112. CLAMP keeps the edge colours beyond the
        // bounds.
        return new LinearGradient(0.0f, 0.0f, 0.0f, height, new int[]{Color.parseColor("#EFFFFB"), Color.parseColor("#D5F8F3"), Color.parseColor("#FFFFFF")}, new float[]{0.0f, 0.56f, 1.0f}, Shader.TileMode.CLAMP);
    }
}
