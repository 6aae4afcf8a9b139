/*
 * Loads an image from a raw resource or an asset into a GL 2D texture. Each constructor first
 * fixes the settings, then commonInit creates and binds a texture name, applies the settings,
 * decodes the image, pads it to power-of-two sides, uploads level 0 and builds mipmaps on the path
 * that applies. bind selects a texture unit on the shader path and binds this texture;
 * useDefaultTexture binds texture 0.
 */
package com.welratec.android.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.Arrays;

public class OpenGLTexture3D {

    /**
     * One-element buffer that receives the name from glGenTextures.
     */
    private IntBuffer texture;
    private int textureID;
    /**
     * Padded size, not the image's own size. getWidth and getHeight return these values.
     */
    private int widthP2;
    private int heightP2;

    private boolean useMipMaps;
    private OpenGLTexture3DSettings settings;

    /**
     * Delegates to the resource-id constructor with mipmaps on.
     */
    public OpenGLTexture3D(int id, int width, int height, Context parent) {
        this(id, parent, true);
    }

    // using asset directory
    public OpenGLTexture3D(Context parent, String asset, boolean useMipMaps) {
        this.texture = IntBuffer.allocate(1);
        // The mipmapped minifying filter is paired only with settings that use mipmaps. Without
        // mipmaps, plain linear filtering is used.
        if (useMipMaps) settings = new OpenGLTexture3DSettings(
            /* using mip maps          */    useMipMaps,
            /* wrap S/windowing        */    GLES10.GL_REPEAT,
            /* wrap T/windowing        */    GLES10.GL_REPEAT,
            /* minifying filter        */    GLES10.GL_LINEAR_MIPMAP_LINEAR,
            /* magnifying filter       */    GLES10.GL_LINEAR
        );
        else settings = new OpenGLTexture3DSettings(
            /* using mip maps        */     useMipMaps,
            /* wrap S/windowing      */     GLES10.GL_REPEAT,
            /* wrap T/windowing      */     GLES10.GL_REPEAT,
            /* minifying filter      */     GLES10.GL_LINEAR,
            /* magnifying filter     */     GLES10.GL_LINEAR
        );

        Resources res = parent.getResources();
        try {
            // Example: "tree" is opened as "tree.png".
            if (!asset.endsWith(".png"))
                asset += ".png";
            InputStream is = res.getAssets().open(asset);
            this.commonInit(is, 0, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            // If opening fails, commonInit never runs, so no texture name is generated and
            // textureID stays 0.
            Log.e("Android OpenGL", "Error loading texture from assets: " + e.getMessage() + ": " + Arrays.toString(e.getStackTrace()));
        }
    }

    // using resource ID
    public OpenGLTexture3D(int id, Context parent, boolean useMipMaps) {
        this.texture = IntBuffer.allocate(1);
        if (useMipMaps) settings = new OpenGLTexture3DSettings(
            /* using mip maps          */    useMipMaps,
            /* wrap S/windowing        */    GLES10.GL_REPEAT,
            /* wrap T/windowing        */    GLES10.GL_REPEAT,
            /* minifying filter        */    GLES10.GL_LINEAR_MIPMAP_LINEAR,
            /* magnifying filter       */    GLES10.GL_LINEAR
        );
        else settings = new OpenGLTexture3DSettings(
            /* using mip maps        */     useMipMaps,
            /* wrap S/windowing      */     GLES10.GL_REPEAT,
            /* wrap T/windowing      */     GLES10.GL_REPEAT,
            /* minifying filter      */     GLES10.GL_LINEAR,
            /* magnifying filter     */     GLES10.GL_LINEAR
        );

        InputStream is = parent.getResources().openRawResource(id);
        this.commonInit(is, 0, Bitmap.Config.ARGB_8888);
    }

    public OpenGLTexture3D(int id, Context p, OpenGLTexture3DSettings settings) {
        this.texture = IntBuffer.allocate(1);
        this.settings = settings;
        InputStream is = p.getResources().openRawResource(id);
        commonInit(is, 0, Bitmap.Config.ARGB_8888);
    }

    public OpenGLTexture3D(int id, Context p, OpenGLTexture3DSettings settings, Bitmap.Config pixelFormat) {
        this.texture = IntBuffer.allocate(1);
        this.settings = settings;
        InputStream is = p.getResources().openRawResource(id);
        this.commonInit(is, 0, pixelFormat);
    }

    private void commonInit(InputStream is, int offset, Bitmap.Config pixelFormat) {
        this.useMipMaps = this.settings.isUsingMipMaps();
        // Every caller passes 0, so a name is always generated and bound before the upload.
        if (offset == 0) {
            if (!Bliss.supportsShaders()) GLES10.glGenTextures(1, texture);	    // using OpenGL 1.x
            else GLES20.glGenTextures(1, texture);        			        // using OpenGL 2.0+
            textureID = texture.get(0);
            Bliss.glInvoke("glBindTexture", GLES10.GL_TEXTURE_2D, textureID);

            this.settings.apply();
            // On GL ES 1.1, GL_GENERATE_MIPMAP must be set before the upload so that texImage2D
            // builds the mip levels.
            if (this.settings.isUsingMipMaps() && !Bliss.supportsShaders()) GLES11.glTexParameteri(GLES10.GL_TEXTURE_2D, GLES11.GL_GENERATE_MIPMAP, GLES10.GL_TRUE);
        }

        Bitmap bmp = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            // A stream that cannot be decoded returns null. The next line then throws, and the
            // catch falls back to white.
            Bitmap decoded = BitmapFactory.decodeStream(is, null, opts);
            this.texturePow2Size(decoded.getWidth(), decoded.getHeight());
            if (decoded.getWidth() == this.widthP2 && decoded.getHeight() == this.heightP2)
                bmp = decoded;
            else {
                // Example: a 100×60 image is drawn at the top-left of a 128×64 bitmap, with the
                // rest transparent.
                bmp = Bitmap.createBitmap(this.widthP2, this.heightP2, pixelFormat);
                Canvas cv = new Canvas(bmp);
                bmp.eraseColor(0);
                cv.drawBitmap(decoded, new android.graphics.Matrix(), null);
            }
        } catch (Exception e) {
            bmp = Bitmap.createBitmap(2, 2, pixelFormat);
            bmp.eraseColor(0xFFFFFFFF); // A plain white bitmap instead of an exception
        } finally {
            // both OpenGL ES 1.x and ES 2.0 define this with this arg order
            GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bmp, 0);

            try { is.close(); } catch (Exception e) { }
            // On the shader path, mipmaps are generated from the level just uploaded.
            if (Bliss.supportsShaders() && this.settings.isUsingMipMaps()) {        // if we're using OpenGL2.0 shaders then we can use this function for mipmaps
                GLES20.glGenerateMipmap(GLES10.GL_TEXTURE_2D);
            }
        }
        // GL keeps its own copy after texImage2D, so the bitmap's pixels can be freed.
        bmp.recycle();
    }    // end commonInit

    public void bind() {
        bind(0);
    }

    /**
     * On the shader path, level picks texture unit GL_TEXTURE0 + level, and mipmaps are
     * regenerated on every bind.
     */
    public void bind(int level) {
        if (Bliss.supportsShaders()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + level);
        }
        Bliss.glInvoke("glBindTexture", GLES10.GL_TEXTURE_2D, textureID);
        // After the bind, so the mipmaps made are this texture's.
        if (Bliss.supportsShaders() && this.useMipMaps) GLES20.glGenerateMipmap(GLES10.GL_TEXTURE_2D);			// if using mipmaps and rendering after loading (dynamic), do this whenever you change the images.
    }


    public static void useDefaultTexture() {
        Bliss.glInvoke("glBindTexture", GLES10.GL_TEXTURE_2D, 0);
    }

    /**
     * A side is a power of two when x & (x − 1) is 0. Other sides are doubled up from 1 until they
     * reach the size, so 300 becomes 512 while 256 and 1 stay as they are.
     */
    private void texturePow2Size(int width, int height) {
        this.widthP2 = width;
        this.heightP2 = height;
        boolean ceiling = false;
        int v;
        if (this.widthP2 != 1 && (this.widthP2 & (this.widthP2 - 1)) != 0) {
            v = 1;
            if (ceiling) v = v << 1;
            while (v < this.widthP2) v = v << 1;
            this.widthP2 = v;
        }
        if (this.heightP2 != 1 && (this.heightP2 & (this.heightP2 - 1)) != 0) {
            v = 1;
            if (ceiling) v = v << 1;
            while (v < this.heightP2) v = v << 1;
            this.heightP2 = v;
        }
    }

    public int getTextureID() {
        return textureID;
    }

    public float getWidth() {
        return this.widthP2;
    }

    public float getHeight() {
        return this.heightP2;
    }
}
