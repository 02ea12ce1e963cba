package com.cms.client;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the Y axis around (centerX, centerY), moving it along Z by up to 250 as it
 * goes.
 */
public final class Rotate3dAnimation extends Animation
{

    public Rotate3dAnimation(float f, float f1, float f2, float f3, boolean flag)
    {
        fromDegrees = f;
        toDegrees = f1;
        centerX = f2;
        centerY = f3;
        depth = 250F;
        reverse = flag;
    }

    protected final void applyTransformation(float f, Transformation transformation)
    {
        float f1 = fromDegrees;
        // Linear interpolation between the angles. For example, 0 to 90 at f = 0.5 gives 45
        // degrees.
        float f2 = f1 + f * (toDegrees - f1);
        float f3 = centerX;
        float f4 = centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save and restore keep each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        // With reverse, the depth grows from 0 to 250 as the view recedes. Otherwise it starts at
        // 250 and comes forward to 0.
        if(reverse)
            camera.translate(0.0F, 0.0F, depth * f);
        else
            camera.translate(0.0F, 0.0F, depth * (1.0F - f));
        camera.rotateY(f2);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting before and after makes (centerX, centerY) the pivot instead of the view's
        // top-left corner.
        matrix.preTranslate(-f3, -f4);
        matrix.postTranslate(f3, f4);
    }

    public final void initialize(int i, int j, int k, int l)
    {
        super.initialize(i, j, k, l);
        // The camera exists only after initialize. The framework calls initialize before any
        // applyTransformation.
        camera = new Camera();
    }

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
}
