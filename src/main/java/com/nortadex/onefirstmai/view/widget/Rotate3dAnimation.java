/*
 * Each frame, applyTransformation builds a Camera matrix. It pushes the view back by depthZ ×
 * sin(π × t) and rotates it about Y by a linear blend of the two angles, then shifts it so the
 * turn happens around the view's centre. initialize must run first to set that centre and create
 * the Camera.
 */
package com.nortadex.onefirstmai.view.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕控件竖直中线（Y 轴）从 fromDegrees 转到 toDegrees 的 3D 翻转，depthZ 为转动时离开屏幕的深度
 */
public class Rotate3dAnimation extends Animation {

	private final float mDepthZ;
	private final float mFromDegrees;
	private final float mToDegrees;
	private float mCenterX;
	private float mCenterY;
	private Camera mCamera;

	public Rotate3dAnimation(float depthZ, float fromDegrees, float toDegrees) {
		mDepthZ = depthZ;
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCenterX = width / 2f;
		mCenterY = height / 2f;
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		mCamera.save();
		// 转到一半时离屏幕最远
		mCamera.translate(0, 0, mDepthZ * (float) Math.sin(Math.PI * interpolatedTime));
		mCamera.rotateY(mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Pre-translating moves the centre to the origin before the camera transform, and
		// post-translating moves it back; for example, a 200 px wide view turns about x = 100.
		matrix.preTranslate(-mCenterX, -mCenterY);
		matrix.postTranslate(mCenterX, mCenterY);
	}
}
