/*
 * Animates a view turning about the vertical axis through its center, from one angle to another.
 * The camera depth changes linearly over the run: toward 250 when reverse is set, toward 0
 * otherwise. The effect is a card-flip look with the view receding or approaching.
 */
package com.cms.client;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation
{

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse)
    {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        // The depth is fixed at 250 units along the camera's z axis.
        depth = 250F;
        this.reverse = reverse;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // Linear interpolation between the angles. For example, 0 to 90 at interpolatedTime = 0.5
        // gives 45 degrees.
        float degrees = fromDegrees + interpolatedTime * (toDegrees - fromDegrees);
        Matrix matrix = transformation.getMatrix();
        // Each frame saves and restores the camera so that its transforms do not pile up across
        // frames.
        camera.save();
        // With reverse set, the z offset grows from 0 to 250, so the view moves away. Otherwise it
        // shrinks from 250 to 0 and the view comes forward. For example, at time 0.25 the two
        // modes give 62.5 and 187.5.
        if(reverse)
            camera.translate(0.0F, 0.0F, depth * interpolatedTime);
        else
            camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by the center before the rotation and back after it makes the turn happen about
        // the given point and not the view's corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation depends on initialize running first,
        // as the Animation framework does before drawing.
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
