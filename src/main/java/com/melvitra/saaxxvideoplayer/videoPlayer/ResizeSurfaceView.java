/*
 * Sizes a SurfaceView to show a video for a named mode ("Fit Screen", "Stretch", "100%" or any
 * other name), the display orientation and a step zoom. applyVideoSize gets a size from
 * calculateLayoutSize, stores it in currentWidth/currentHeight and applies it as layout params.
 * zoom then grows or shrinks that stored size by a fixed step, drops any result outside the limits
 * from updateLimits, and records the zoom as a percentage of the "100%" reference size.
 * applyVideoSize must run before zoom, because zoom starts from the stored size, which is -1 until
 * then. The aspect ratio from getAspectRatio is width/height on a portrait display and
 * height/width otherwise.
 */
package com.melvitra.saaxxvideoplayer.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.melvitra.saaxxvideoplayer.Utils.ViewReadyListener;

public class ResizeSurfaceView extends SurfaceView {
    /**
     * Set true by the first zoom in Stretch mode, so the full stretch size is computed once. Later
     * zooms start from the stored current size.
     */
    private boolean stretched = false;
    /**
     * The four limits stay -1 until updateLimits runs, and applyVideoSize calls it while any of
     * them is negative.
     */
    private int maxHeight = -1;
    private int maxWidth = -1;
    private int minHeight = -1;
    private int minWidth = -1;
    /**
     * Last size that was applied. zoom steps from it, and updateZoomPercentage compares it with
     * the reference size.
     */
    private int currentHeight = -1;
    private int currentWidth = -1;
    /**
     * Stays -1 until updateZoomPercentage runs.
     */
    private int zoomPercentage = -1;

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Computes the "100%" reference size: calculateLayoutSize treats "100%" as Fit Screen, then
     * scales the result down.
     */
    private ViewReadyListener computeFitSize(float currentSurfaceWidth, float currentSurfaceHeight, int videoWidth, int videoHeight){
        return calculateLayoutSize(currentSurfaceWidth, currentSurfaceHeight, videoWidth, videoHeight, "100%", false);
    }

    /**
     * A 1920x1080 video gives 1920/1080 ≈ 1.78 on a portrait display and 1080/1920 = 0.5625 on a
     * landscape or square one, so callers pick multiply or divide by orientation.
     */
    private float getAspectRatio( int videoWidth, int videoHeight){
        float aspectRatio;
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if(width < height)
            aspectRatio = (float) videoWidth / (float) videoHeight;
        else
            aspectRatio = (float) videoHeight / (float) videoWidth;

        return aspectRatio;
    }

    /**
     * The result's height and width are the layout size, in pixels. Both keep their defaults
     * when a video side is not positive, or when the display is square and the
     * mode is not Stretch.
     */
    private ViewReadyListener calculateLayoutSize(float currentSurfaceWidth, float currentSurfaceHeight, int videoWidth, int videoHeight, String aspectRatioName, boolean stretchComplete){
        ViewReadyListener layoutSize = new ViewReadyListener();
        String zoomMode = null;
        // "100%" is remembered in zoomMode and computed as Fit Screen, so the fit size exists
        // before the scaling at the end.
        if(aspectRatioName == "100%"){
            zoomMode = aspectRatioName;
            aspectRatioName = "Fit Screen";
        }

        if(videoWidth > 0 && videoHeight > 0){

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int windowWidth = dm.widthPixels;
            int windowHeight = dm.heightPixels;
            // This is 0 px for any density, so subtracting it below leaves the display height
            // unchanged.
            int invalidSpace = (int)(0*getContext().getResources().getDisplayMetrics().density);  //0 is invalid space height in dp

            float maxWidth, maxHeight;
            int desiredHeight, desiredWidth;

            float aspectRatio = getAspectRatio(videoWidth, videoHeight);

            if(aspectRatioName == "Stretch"){
                layoutSize.height = windowHeight;
                layoutSize.width = windowWidth;

                // With stretchComplete, the longer video side is recomputed from the opposite
                // display side and aspectRatio, taken as height/width as in landscape.
                if(stretchComplete){
                    // In portrait getAspectRatio gave width/height. Inverting it makes the
                    // landscape formulas below hold. Example: a landscape 2340x1080 display with a
                    // 1920x1080 video gives 1080 / 0.5625 = 1920 for the width.
                    if(windowWidth < windowHeight) aspectRatio = 1 / aspectRatio;
                    if(videoWidth>videoHeight){
                        desiredWidth =  (int) ((float)windowHeight / aspectRatio);
                        layoutSize.width = desiredWidth;
                    }else{
                        desiredHeight =  (int) ((float)windowWidth * aspectRatio);
                        layoutSize.height = desiredHeight;
                    }
                }

            }
            //Portrait mode
            else if(windowWidth < windowHeight) {
                if(videoWidth > videoHeight){
                    // Fit inside the current surface size
                    if(aspectRatioName == "Fit Screen"){
                        // Despite its name, this is the height needed to fill the surface width.
                        // Example: surface 1080x2000 with a 1920x1080 video gives 1080/1.78 ≈ 607,
                        // which fits, so the size is 1080x607.
                        maxWidth = currentSurfaceWidth / aspectRatio;
                        if(maxWidth>currentSurfaceHeight){
                            layoutSize.height = (int) currentSurfaceHeight;
                            layoutSize.width =  (int) (currentSurfaceHeight * aspectRatio);
                        } else{
                            layoutSize.height = (int) maxWidth;
                            layoutSize.width =  (int) currentSurfaceWidth;
                        }
                    }
                    else{
                        // Fills the display height and overflows the width. A 1080x2340 display
                        // gives 2340 * 1.78 ≈ 4160 px wide.
                        layoutSize.height = windowHeight;
                        layoutSize.width = (int) ((float)windowHeight * aspectRatio);
                    }
                }
                else if(videoWidth<=videoHeight){

                    if(aspectRatioName == "Fit Screen"){
                        // Width needed to fill the surface height. Example: a 1080x1920 video in a
                        // 1080x2000 surface gives 2000 * 0.5625 = 1125 > 1080, so it is pinned to
                        // width 1080 and height 1080/0.5625 = 1920.
                        maxHeight = currentSurfaceHeight * aspectRatio;
                        if(maxHeight>currentSurfaceWidth){
                            layoutSize.height =  (int) (currentSurfaceWidth / aspectRatio);
                            layoutSize.width =  (int) currentSurfaceWidth;
                        } else{
                            layoutSize.height = (int) currentSurfaceHeight;
                            layoutSize.width =  (int) maxHeight;
                        }
                    }
                    else{
                        layoutSize.height = windowHeight;
                        layoutSize.width = (int) ((float)windowHeight * aspectRatio);
                    }
                }
            }

            // Landscape mode
            else if(windowWidth > windowHeight){
                int remainingHeight;
                if(videoWidth > videoHeight){
                    // Here aspectRatio is height/width, so this is the height at full display
                    // width. For a 1920x1080 video on 2340x1080 it is 2340 * 0.5625 ≈ 1316.
                    float scaledHeight = (float)windowWidth * aspectRatio;
                    desiredHeight = (int) scaledHeight;
                    remainingHeight = windowHeight - desiredHeight;

                    if(aspectRatioName == "Fit Screen"){
                        // A full-width picture taller than the display is pinned to its height.
                        if(scaledHeight >= windowHeight){
                            layoutSize.height = windowHeight - invalidSpace;
                            layoutSize.width = (int) ((float)layoutSize.height / aspectRatio);
                        }
                        else{
                            // Example: a 2560x1080 video gives 2340 * 0.421875 ≈ 987 < 1080, so
                            // the size is 2340x987 with bars above and below.
                            if(desiredHeight< windowHeight) {
                                layoutSize.height = desiredHeight;
                                layoutSize.width = windowWidth;
                            }else{
                                layoutSize.width = windowWidth+remainingHeight;
                                layoutSize.height = (int) (remainingHeight * 1.5 + desiredHeight);
                            }
                        }
                    }else {
                        // Grow by one and a half times the absolute leftover height
                        int sign = remainingHeight < 0 ? -1 : 1;
                        // Example: 1920x1080 video on 2340x1080 has remainingHeight -236, so
                        // height = 1.5 * 236 + 1316 = 1670 and width = 1670 / 0.5625 ≈ 2968.
                        layoutSize.height = (int) (sign * 1.5 * remainingHeight + desiredHeight);
                        layoutSize.width = (int) ((float)layoutSize.height / aspectRatio);
                    }

                }
                else{
                    // Inside this branch the width is at most the height, so this test only holds
                    // for equal sides.
                    if(videoWidth >= videoHeight){  //for square images
                        layoutSize.height = (int) (windowHeight - invalidSpace);
                        layoutSize.width = layoutSize.height;
                    }

                    else if(aspectRatioName == "Fit Screen"){
                        layoutSize.height = (int) (windowHeight - invalidSpace);
                        // aspectRatio is above 1 here. A 1080x1920 video on a 1080-high display
                        // gets width 1080 / 1.78 ≈ 607.
                        layoutSize.width = (int) (layoutSize.height / aspectRatio);
                    }
                    else{
                        // Fills the display width, so the height overflows: 2340 * 1.78 ≈ 4160.
                        layoutSize.height = (int)((float)windowWidth * aspectRatio);
                        layoutSize.width = windowWidth;
                    }
                }
            }

            // Reference size for 100% zoom
            if(zoomMode == "100%"){
                if(videoWidth > videoHeight){
                    // Landscape halves the fit size: 1920x1080 becomes 960x540. Portrait uses two
                    // thirds of the surface side instead: a 1080-wide surface gives 720x405.
                    if(windowWidth > windowHeight){

                        layoutSize.width = layoutSize.width/2;
                        layoutSize.height = (int) ((float)layoutSize.width * aspectRatio);
                    }else{
                        layoutSize.width = (int) ((float)currentSurfaceWidth / 1.5);
                        layoutSize.height = (int) ((float)layoutSize.width / aspectRatio);
                    }
                }
                else{
                    if(windowWidth > windowHeight){
                        layoutSize.height = layoutSize.height/2;
                        layoutSize.width = (int) ((float)layoutSize.height / aspectRatio);
                    }else{
                        layoutSize.height =(int)((float)currentSurfaceHeight / 1.5);
                        layoutSize.width = (int) ((float)layoutSize.height * aspectRatio);
                    }
                }
            }
        }
        return  layoutSize;
    }

    public void applyVideoSize(float currentSurfaceWidth, float currentSurfaceHeight, int videoWidth, int videoHeight, String aspectRatioName){
        // Limits are derived from the first video and display seen. Later calls keep them.
        if(minHeight < 0 || maxHeight < 0 || minWidth < 0 || maxWidth < 0){
            updateLimits(videoWidth, videoHeight);
        }

        ViewReadyListener layoutSize = calculateLayoutSize(currentSurfaceWidth, currentSurfaceHeight, videoWidth, videoHeight, aspectRatioName, false);

        // Assumes the view already has layout params from its parent. The same object is changed
        // and then set back.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = layoutSize.width;
        lp.height = layoutSize.height;
        currentWidth = layoutSize.width;
        currentHeight = layoutSize.height;
        setLayoutParams(lp);
        // Fixes the buffer at the video's own pixel size, so the surface scales it to the layout
        // size.
        getHolder().setFixedSize(videoWidth, videoHeight);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Zoom bounds: the maximum is three display widths or four display heights, and the minimum is
     * a third of the video side. The other side follows from the aspect ratio. Landscape 2340x1080
     * with a 1920x1080 video gives widths 640..7020 and heights 360..3948.
     */
    public void updateLimits(int videoWidth, int videoHeight){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;
        float aspect = getAspectRatio(videoWidth, videoHeight);

        if(videoWidth > videoHeight){
            if(windowWidth > windowHeight){
                maxWidth = windowWidth*3;
                minWidth = videoWidth/3;
                minHeight = (int) ((float)minWidth * aspect);
                maxHeight = (int) ((float)maxWidth * aspect);
            }
            else{
                // Portrait with a wide video: aspect is width/height. On a 1080x2340 display,
                // heights are 360..9360 and widths 640..16640.
                maxHeight = windowHeight*4;
                minHeight = videoHeight/3;
                minWidth = (int) ((float)minHeight * aspect);
                maxWidth = (int) ((float)maxHeight * aspect);
            }
        }else{
            // Tall or square video: the side opposite the display's long side is bounded, and the
            // other side is divided by aspect.
            if(windowWidth <= windowHeight){
                maxWidth = windowWidth*3;
                minWidth = videoWidth/3;
                minHeight = (int) ((float)minWidth / aspect);
                maxHeight = (int) ((float)maxWidth / aspect);
            }else{
                maxHeight = windowHeight*4;
                minHeight = videoHeight/3;
                minWidth = (int) ((float)minHeight / aspect);
                maxWidth = (int) ((float)maxHeight / aspect);
            }
        }
    }

    /**
     * The percentage is taken along the display's long side: heights when video and display
     * orientations differ, widths otherwise. Example: width 1920 against the landscape reference
     * 960 gives 1920*100/960 = 200. Integer division truncates.
     */
    public void updateZoomPercentage(float currentSurfaceWidth, float currentSurfaceHeight, int videoWidth, int videoHeight){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;

        boolean isInFullScreen = false;
        ViewReadyListener fitToScreenSize = computeFitSize(currentSurfaceWidth, currentSurfaceHeight, videoWidth, videoHeight);

        if(videoWidth > videoHeight){
            if(windowWidth>windowHeight){
                isInFullScreen = false;
            }else {
                isInFullScreen = true;
            }
        } else{
            if(windowWidth > windowHeight){
                isInFullScreen = true;
            }else {
                isInFullScreen = false;
            }
        }
        if(isInFullScreen) {
            zoomPercentage = currentHeight*100/ fitToScreenSize.height;
        }else{
            zoomPercentage = currentWidth*100/fitToScreenSize.width;
        }
    }

    public void zoom(float currentSurfaceWidth, float currentSurfaceHeight, int videoWidth, int videoHeight, String aspectRatio, String centerMode){
        // Read from getAspectRatio.
        float aspect = getAspectRatio( videoWidth, videoHeight); //A = width/height    or   A = height/width
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;
        ViewGroup.LayoutParams lp = getLayoutParams();
        int incrementStep= 60; // size change per zoom step

        // The first Stretch zoom starts from the full stretch size. Every other call starts from
        // the stored current size.
        if(aspectRatio == "Stretch" && !stretched) {
            ViewReadyListener stretchedSize = calculateLayoutSize(currentSurfaceWidth, currentSurfaceHeight, videoWidth, videoHeight, "Stretch", true);
            lp.height = stretchedSize.height;
            lp.width = stretchedSize.width;
            stretched = true;
        }
        else{
            lp.height = currentHeight;
            lp.width = currentWidth;
        }

        // Any centerMode other than "z_in" zooms out. The step is added to the video's long side,
        // and the other side follows from aspect. Example: 1920x1080 on a landscape display
        // becomes 1980 and 1980 * 0.5625 ≈ 1113.
        if(centerMode == "z_in"){
            if(videoWidth>videoHeight){
                lp.width = lp.width+incrementStep;

                if(windowWidth <= windowHeight){
                    // Portrait aspect is width/height, so height = width / aspect. Landscape
                    // aspect is height/width, so height = width * aspect.
                    lp.height = (int) ((float)lp.width/aspect);
                }else{
                    lp.height = (int) ((float)lp.width*aspect);
                }
            }
            else{
                lp.height = lp.height+incrementStep;
                if(windowWidth > windowHeight){
                    lp.width = (int) ((float)lp.height/aspect);
                }else{
                    lp.width = (int) ((float)lp.height*aspect);
                }
            }
        }
        else{
            if(videoWidth>videoHeight){  // Width > Height (Horizontal Video)
                lp.width = lp.width-incrementStep;
                if(windowWidth <= windowHeight){
                    lp.height = (int) ((float)lp.width/aspect);
                }else{
                    lp.height = (int) ((float)lp.width*aspect);
                }
            }
            else{ // Width <= Height
                lp.height = lp.height-incrementStep;
                if(windowWidth > windowHeight){
                    lp.width = (int) ((float)lp.height/aspect);
                }else{
                    lp.width = (int) ((float)lp.height*aspect);
                }
            }
        }

        // Constraints
        if(lp.height > maxHeight || lp.height < minHeight){
            return;
        }

        if(lp.width > maxWidth || lp.width < minWidth){
            return;
        }

        currentHeight = lp.height;
        currentWidth = lp.width;
        // Must follow the stored-size update, because the percentage is read from
        // currentWidth/currentHeight.
        updateZoomPercentage(currentSurfaceWidth, currentSurfaceHeight, videoWidth, videoHeight);
        setLayoutParams(lp);
        getHolder().setFixedSize(videoWidth, videoHeight);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 until updateZoomPercentage has run.
     */
    public int getZoomPercentage(){ return zoomPercentage; }
}
