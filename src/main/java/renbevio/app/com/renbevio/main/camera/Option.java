package renbevio.app.com.renbevio.main.camera;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * One camera setting of the camera screen's settings sheet: its name, the values the opened
 * camera offers, and how it is read from and applied to the CameraView.
 */
public abstract class Option<T> {

    private final String name;

    protected Option(String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public abstract T get(@NonNull CameraView view);

    public abstract void set(@NonNull CameraView view, @NonNull T value);

    @NonNull
    public abstract Collection<T> getAll(@NonNull CameraView view, @NonNull CameraOptions options);

    @NonNull
    public String toString(@NonNull T value) {
        return String.valueOf(value).replace("_", " ").toLowerCase();
    }

    /**
     * A control of the library (engine, flash, white balance, HDR): the values the camera supports.
     */
    private abstract static class ControlOption<C extends Control> extends Option<C> {
        private final Class<C> controlClass;

        ControlOption(Class<C> controlClass, String name) {
            super(name);
            this.controlClass = controlClass;
        }

        @NonNull
        @Override
        public Collection<C> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            return options.getSupportedControls(controlClass);
        }
    }

    public static class Engine extends ControlOption<com.otaliastudios.cameraview.controls.Engine> {
        public Engine() {
            super(com.otaliastudios.cameraview.controls.Engine.class, "Engine");
        }

        @Override
        public com.otaliastudios.cameraview.controls.Engine get(@NonNull CameraView view) {
            return view.getEngine();
        }

        /**
         * The engine can be changed only while the camera is closed.
         */
        @Override
        public void set(@NonNull CameraView view, @NonNull com.otaliastudios.cameraview.controls.Engine value) {
            boolean opened = view.isOpened();
            if (opened)
                view.close();
            view.setEngine(value);
            if (opened)
                view.open();
        }
    }

    public static class Flash extends ControlOption<com.otaliastudios.cameraview.controls.Flash> {
        public Flash() {
            super(com.otaliastudios.cameraview.controls.Flash.class, "Flash");
        }

        @Override
        public com.otaliastudios.cameraview.controls.Flash get(@NonNull CameraView view) {
            return view.getFlash();
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull com.otaliastudios.cameraview.controls.Flash value) {
            view.setFlash(value);
        }
    }

    public static class WhiteBalance extends ControlOption<com.otaliastudios.cameraview.controls.WhiteBalance> {
        public WhiteBalance() {
            super(com.otaliastudios.cameraview.controls.WhiteBalance.class, "White balance");
        }

        @Override
        public com.otaliastudios.cameraview.controls.WhiteBalance get(@NonNull CameraView view) {
            return view.getWhiteBalance();
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull com.otaliastudios.cameraview.controls.WhiteBalance value) {
            view.setWhiteBalance(value);
        }
    }

    public static class Hdr extends ControlOption<com.otaliastudios.cameraview.controls.Hdr> {
        public Hdr() {
            super(com.otaliastudios.cameraview.controls.Hdr.class, "HDR");
        }

        @Override
        public com.otaliastudios.cameraview.controls.Hdr get(@NonNull CameraView view) {
            return view.getHdr();
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull com.otaliastudios.cameraview.controls.Hdr value) {
            view.setHdr(value);
        }
    }

    public static class Grid extends ControlOption<com.otaliastudios.cameraview.controls.Grid> {
        public Grid() {
            super(com.otaliastudios.cameraview.controls.Grid.class, "Grid lines");
        }

        @NonNull
        @Override
        public Collection<com.otaliastudios.cameraview.controls.Grid> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            return Arrays.asList(com.otaliastudios.cameraview.controls.Grid.values());
        }

        @Override
        public com.otaliastudios.cameraview.controls.Grid get(@NonNull CameraView view) {
            return view.getGrid();
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull com.otaliastudios.cameraview.controls.Grid value) {
            view.setGrid(value);
        }
    }

    /**
     * The grid colour as (colour, name).
     */
    public static class GridColor extends Option<Pair<Integer, String>> {
        private static final List<Pair<Integer, String>> COLORS = Arrays.asList(
                new Pair<>(Color.argb(160, 255, 255, 255), "white"),
                new Pair<>(Color.argb(160, 0, 0, 0), "black"),
                new Pair<>(Color.argb(160, 255, 0, 0), "red"),
                new Pair<>(Color.argb(160, 0, 255, 0), "green"),
                new Pair<>(Color.argb(160, 0, 0, 255), "blue"));

        public GridColor() {
            super("Grid color");
        }

        @NonNull
        @Override
        public Collection<Pair<Integer, String>> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            return COLORS;
        }

        @Override
        public Pair<Integer, String> get(@NonNull CameraView view) {
            for (Pair<Integer, String> color : COLORS) {
                if (color.first != null && color.first == view.getGridColor())
                    return color;
            }
            return new Pair<>(view.getGridColor(), "custom");
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull Pair<Integer, String> value) {
            if (value.first != null)
                view.setGridColor(value.first);
        }

        @NonNull
        @Override
        public String toString(@NonNull Pair<Integer, String> value) {
            return String.valueOf(value.second);
        }
    }

    public static class UseDeviceOrientation extends Option<Boolean> {
        public UseDeviceOrientation() {
            super("Use device orientation");
        }

        @NonNull
        @Override
        public Collection<Boolean> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            return Arrays.asList(true, false);
        }

        @Override
        public Boolean get(@NonNull CameraView view) {
            return view.getUseDeviceOrientation();
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull Boolean value) {
            view.setUseDeviceOrientation(value);
        }
    }

    /**
     * The preview's width or height: wrap content or match parent.
     */
    private abstract static class LayoutSize extends Option<Integer> {
        LayoutSize(String name) {
            super(name);
        }

        @NonNull
        @Override
        public Collection<Integer> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            return Arrays.asList(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @NonNull
        @Override
        public String toString(@NonNull Integer value) {
            return value == ViewGroup.LayoutParams.WRAP_CONTENT ? "wrap content" : "match parent";
        }
    }

    public static class Width extends LayoutSize {
        public Width() {
            super("Width");
        }

        @Override
        public Integer get(@NonNull CameraView view) {
            return view.getLayoutParams().width;
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull Integer value) {
            view.getLayoutParams().width = value;
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    public static class Height extends LayoutSize {
        public Height() {
            super("Height");
        }

        @Override
        public Integer get(@NonNull CameraView view) {
            return view.getLayoutParams().height;
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull Integer value) {
            view.getLayoutParams().height = value;
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    /**
     * What a gesture does: the actions of the gesture's type that the camera supports.
     */
    private abstract static class GestureOption extends Option<GestureAction> {
        private final Gesture gesture;

        GestureOption(Gesture gesture, String name) {
            super(name);
            this.gesture = gesture;
        }

        @Override
        public GestureAction get(@NonNull CameraView view) {
            return view.getGestureAction(gesture);
        }

        @Override
        public void set(@NonNull CameraView view, @NonNull GestureAction value) {
            view.mapGesture(gesture, value);
        }

        @NonNull
        @Override
        public Collection<GestureAction> getAll(@NonNull CameraView view, @NonNull CameraOptions options) {
            List<GestureAction> list = new ArrayList<>();
            for (GestureAction action : GestureAction.values()) {
                if (gesture.isAssignableTo(action) && options.supports(action))
                    list.add(action);
            }
            return list;
        }
    }

    public static class Pinch extends GestureOption {
        public Pinch() {
            super(Gesture.PINCH, "Pinch");
        }
    }

    public static class HorizontalScroll extends GestureOption {
        public HorizontalScroll() {
            super(Gesture.SCROLL_HORIZONTAL, "Horizontal scroll");
        }
    }

    public static class VerticalScroll extends GestureOption {
        public VerticalScroll() {
            super(Gesture.SCROLL_VERTICAL, "Vertical scroll");
        }
    }

    public static class Tap extends GestureOption {
        public Tap() {
            super(Gesture.TAP, "Tap");
        }
    }

    public static class LongTap extends GestureOption {
        public LongTap() {
            super(Gesture.LONG_TAP, "Long tap");
        }
    }
}
