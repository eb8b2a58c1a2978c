package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (not served): a plain view with no map tiles. Its children are the map surface
 * (which draws the markers and the info window over a grey ground), the logo (an ImageView, second child, as
 * callers expect), the scale and the zoom controls. A drag moves the centre (status listener: start, change,
 * finish); a tap on a marker calls the marker listener. The projection is a plain equirectangular one:
 * 256 * 2^zoom pixels for 360 degrees.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Surface surface;
    private final View scale;
    private final View zoomControls;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A blank view in this stub that only shows or hides, whereas the SDK draws a scale bar
        // here.
        scale = new View(context);
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A blank view in this stub that only shows or hides, whereas the SDK shows zoom in and
        // zoom out buttons here.
        zoomControls = new View(context);
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scale.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Does nothing in this stub, while the SDK's MapView resumes its map rendering here.
     */
    public void onResume() {
    }

    /**
     * Does nothing in this stub, while the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays in this stub, while the SDK's MapView also releases its map
     * resources here.
     */
    public void onDestroy() {
        map.clear();
    }

    static double pixelsPerDegree(float zoom) {
        return 256.0 * Math.pow(2, zoom) / 360.0;
    }

    static double zoomForDegreesPerPixel(double degreesPerPixel) {
        return Math.log(360.0 / (256.0 * degreesPerPixel)) / Math.log(2);
    }

    void invalidateMap() {
        surface.invalidate();
    }

    private float screenX(LatLng point) {
        MapStatus status = map.getMapStatus();
        return (float) (getWidth() / 2.0 + (point.longitude - status.target.longitude) * pixelsPerDegree(status.zoom));
    }

    private float screenY(LatLng point) {
        MapStatus status = map.getMapStatus();
        return (float) (getHeight() / 2.0 - (point.latitude - status.target.latitude) * pixelsPerDegree(status.zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging is the only gesture handled here: there is no pinch or double-tap zoom
                // and no rotation, unlike the SDK, so the zoom and rotate flags have no effect.
                if (!map.getUiSettings().scrollGesturesEnabled) {
                    return true;
                }
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > 8) {
                    dragging = true;
                    map.startChange();
                }
                if (dragging) {
                    MapStatus status = map.getMapStatus();
                    double ppd = pixelsPerDegree(status.zoom);
                    LatLng target = new LatLng(status.target.latitude + (event.getY() - lastY) / ppd,
                            status.target.longitude - (event.getX() - lastX) / ppd);
                    map.changeTo(new MapStatus(target, status.zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.finishChange();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        if (map.infoWindow != null && map.infoWindow.listener != null && map.infoWindow.position != null) {
            float ix = screenX(map.infoWindow.position);
            float iy = screenY(map.infoWindow.position) + map.infoWindow.yOffset;
            if (Math.abs(x - ix) < 60 && y < iy + 10 && y > iy - 120) {
                map.infoWindow.listener.onInfoWindowClick();
                return;
            }
        }
        if (map.markerClickListener == null) {
            return;
        }
        Marker nearest = null;
        double best = 48;
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                double d = Math.hypot(screenX(marker.position) - x, screenY(marker.position) - y);
                if (d < best) {
                    best = d;
                    nearest = marker;
                }
            }
        }
        if (nearest != null) {
            map.markerClickListener.onMarkerClick(nearest);
        }
    }

    private Bitmap bitmapOf(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        if (descriptor.bitmap == null && descriptor.resourceId != 0) {
            descriptor.bitmap = BitmapFactory.decodeResource(getResources(), descriptor.resourceId);
        }
        return descriptor.bitmap;
    }

    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(235, 235, 230));
            for (Overlay overlay : map.overlays) {
                if (!(overlay instanceof Marker)) {
                    continue;
                }
                Marker marker = (Marker) overlay;
                float x = screenX(marker.position);
                float y = screenY(marker.position);
                Bitmap bitmap = bitmapOf(marker.icon);
                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, x - bitmap.getWidth() * marker.anchorX, y - bitmap.getHeight() * marker.anchorY, paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x, y, 8, paint);
                }
            }
            InfoWindow window = map.infoWindow;
            if (window != null && window.position != null) {
                Bitmap bitmap = bitmapOf(window.bitmapDescriptor);
                if (bitmap == null && window.view != null) {
                    BitmapDescriptor drawn = BitmapDescriptorFactory.fromView(window.view);
                    bitmap = drawn == null ? null : drawn.bitmap;
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, screenX(window.position) - bitmap.getWidth() / 2f,
                            screenY(window.position) + window.yOffset - bitmap.getHeight(), paint);
                }
            }
        }
    }
}
