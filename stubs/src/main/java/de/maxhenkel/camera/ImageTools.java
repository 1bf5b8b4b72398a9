// Stand-in for Camera's ImageTools: photo bytes to images and images to native images.
package de.maxhenkel.camera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.NativeImage;

public final class ImageTools {
    private ImageTools() {
    }

    public static BufferedImage fromBytes(byte[] data) throws IOException {
        return ImageIO.read(new ByteArrayInputStream(data));
    }

    public static NativeImage toNativeImage(BufferedImage image) {
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                result.setPixelRGBA(x, y, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF);
            }
        }
        return result;
    }
}
