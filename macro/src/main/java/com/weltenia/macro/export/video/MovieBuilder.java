package com.weltenia.macro.export.video;

import java.awt.image.BufferedImage;

/**
 * Interface for all movie builder
 *
 */
public interface MovieBuilder {
    /**
     * Add one image to the export
     * @param image Image to include
     * @return True, if a writing step was possible. False, if the image was not written.
     */
    public boolean add(BufferedImage image);
    /**
     * Add one image or one image and fill frames to the export
     * @param image Image to include
     * @param goodSamples  Number of frames showing the image
     * @return True, if a writing step was successful. False, if the image was not written.
     */
    public boolean add(BufferedImage image, int goodSamples);
    /**
     * Stop movie generation 
     * @return True, if a writing step was successful.
     */
    public boolean stop();
}
