/*
 * Draws its image clipped to a circle, a rounded rectangle or an oval by painting that shape with
 * a BitmapShader built from the current drawable. onMeasure squares the view for the circle type,
 * and onSizeChanged records the bounds used by the other two shapes. onDraw rebuilds the shader
 * and its scale on every draw before painting the shape for the current type.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class ZQImageViewRoundOval extends ImageView {

	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND_RECT = 1;
	public static final int TYPE_OVAL = 2;

	/**
	 * One of TYPE_CIRCLE, TYPE_ROUND_RECT or TYPE_OVAL; the default 0 is the circle, and any other
	 * value draws nothing.
	 */
	private int type;
	
	public static final int DEFAULT_ROUND_RADIUS = 10;
	private int roundRadius;
	

	private Paint paint;
	/**
	 * Set only in onMeasure for the circle type, which draws at (radius, radius) with this radius.
	 */
	private int radius;
	private int diameter;
	private BitmapShader shader;
	private Matrix matrix;

	private RectF bounds;
	private int size;

	public ZQImageViewRoundOval(Context context) {
		this(context, null);
	}

	public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZQImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿
		matrix = new Matrix();
		roundRadius = DEFAULT_ROUND_RADIUS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(type == TYPE_CIRCLE){
			// The circle type shrinks the view to a square on its shorter side; for example, 300
			// by 200 is measured as 200 by 200 with radius 100.
			diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
			radius = diameter/2;
			setMeasuredDimension(diameter, diameter);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		updateShader();
		if(type == TYPE_CIRCLE){
			//DrawCircle + Shader
			canvas.drawCircle(radius, radius, radius, paint);
		}else if(type == TYPE_ROUND_RECT){
			//DrawRoundRect + Shader
			paint.setColor(0xffff0000);
			canvas.drawRoundRect(bounds,roundRadius,roundRadius,paint);
		}else if(type == TYPE_OVAL){
			canvas.drawOval(bounds,paint);
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bounds follow the view size and are used by the rounded rectangle and the oval.
		bounds = new RectF(0, 0, getWidth(), getHeight());
	}

	private void updateShader() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		Bitmap bmp = toBitmap(drawable);

		// 利用BitmapShader填充Bitmap,造成扩大截取效果
		shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = 1.0f;
		if(type == TYPE_CIRCLE){
			int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
			// The bitmap's shorter side is scaled to the diameter from its top-left corner. For
			// example, a 400 by 300 bitmap with diameter 200 scales by 0.667, so the circle shows
			// its left part.
			scale = diameter * 1.0f / bSize;

		}else if(type == TYPE_ROUND_RECT || type == TYPE_OVAL){
			// The larger ratio makes the bitmap cover both sides. For example, a 300 by 200 view
			// over a 600 by 300 bitmap gives max(0.5, 0.667) = 0.667, which crops the right side.
			scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight() * 1.0f/ bmp.getHeight());
		}
		matrix.setScale(scale, scale);
		shader.setLocalMatrix(matrix);

		paint.setShader(shader);
	}

	private Bitmap toBitmap(Drawable drawable) {

		if(drawable instanceof BitmapDrawable){
			return ((BitmapDrawable) drawable).getBitmap();
		}

		// Drawables that are not BitmapDrawable are drawn into a new bitmap at their intrinsic
		// size on every draw; one with no intrinsic size (a colour, a shape without a size) at the
		// view's size.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
	
	public int dpToPx(int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing the type relays out the view because only the circle type changes the measured
	 * size.
	 */
	public void setType(int type) {
		if(this.type != type){
			this.type = type;
			requestLayout();
			invalidate();
		}
	}

	public int getRoundRadius() {
		return roundRadius;
	}
	
	/**
	 * Only a redraw is needed, since the radius affects drawing and not size.
	 */
	public void setRoundRadius(int roundRadius){
		if(this.roundRadius != roundRadius){
			this.roundRadius = roundRadius;
			invalidate();
		}
		
	}
	

}
