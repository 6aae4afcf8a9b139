/*
 * Holds a surface's diffuse, ambient and specular colours, shininess, textures and an optional
 * shader, and keeps a static library of materials by name. Each constructor registers the new
 * object, unless a material with that name is already registered, in which case the first one is
 * kept. useForDrawing multiplies the diffuse colour by a base colour and makes it the current
 * colour. Without shaders it also sets the GL material properties, and it then binds the textures,
 * or texture 0 when there are none.
 */
package com.welratec.android.opengl;

import android.opengl.GLES10;

import java.util.ArrayList;
import java.util.HashMap;

public class Material {


    /**
     * Maps names to materials. Lookups by getMaterial return the first material registered under a
     * name.
     */
    private static HashMap<String, Material> materials = new HashMap<String, Material>();

    private String name;

    private Color3D diffuse;
    private Color3D ambient;
    private Color3D specular;
    private float shininess;

    private ArrayList<OpenGLTexture3D> textures;

    private Shader shader;

    /**
     * Empties the library so that names can be registered again.
     */
    public static void init() {
        if (materials == null) {
            materials = new HashMap<String, Material>();
        } else {
            materials.clear();
        }
    }

    /**
     * Create a default material and if it doesn't already exist, add it to the Material list
     * @return the default material - white/slightly-scattering
     */
    public static Material defaultMaterial() {
        // Every call builds a new object. Only the first material named "default" is stored in the
        // library, so getMaterial("default") can return a different instance from the one returned
        // here.
        return new Material("default", 65, new Color3D(0.8f, 0.8f, 0.8f, 1.0f), new Color3D(0, 0, 0, 1.0f), new Color3D(0, 0, 0, 1.0f));
    }

    public static Material getMaterial(String name) {
        return materials.get(name);
    }

    public static boolean exists(String name) {
        return materials.containsKey(name);
    }

    /**
     * A name that is already registered is ignored. The new material still exists for its caller
     * but cannot be found by name.
     */
    private static void addMaterialToLibrary(Material material) {
        if (!exists(material.getName())) {
            materials.put(material.getName(), material);
        }
    }

    public Material(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular) {
        this(name, shininess, diffuse, ambient, specular, null);
    }

    /**
     * Array entries are added as they are, nulls included, and a null array means no textures.
     */
    public Material(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular, OpenGLTexture3D[] textures) {

        this.commonInit(name, shininess, diffuse, ambient, specular);

        if (textures != null) {
            for (OpenGLTexture3D texture : textures) {
                this.textures.add(texture);
            }
        }

        // Registration comes last, after all fields are set.
        addMaterialToLibrary(this);
    }

    private void commonInit(String name, float shininess, Color3D diffuse, Color3D ambient, Color3D specular) {
        this.name = name;
        this.shininess = shininess;
        this.diffuse = diffuse;
        this.ambient = ambient;
        this.specular = specular;

        this.textures = new ArrayList<OpenGLTexture3D>();
    }

    /**
     * Scratch colour, reused on every call so that drawing does not allocate.
     */
    Color3D diffusePlusBase = new Color3D(0, 0, 0, 0);

    public void useForDrawing(Color3D baseColor) {
        // Channels are multiplied pairwise, for example a diffuse of 0.8 times a base of 0.5 gives
        // 0.4.
        diffusePlusBase.set(diffuse.red * baseColor.red, diffuse.green * baseColor.green, diffuse.blue * baseColor.blue, diffuse.alpha * baseColor.alpha);

        Bliss.glColor4f(diffusePlusBase);

        // if we aren't using shaders, do material properties on-the-fly
        if (!Bliss.supportsShaders()) {
            GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_AMBIENT, this.ambient.toFloatBuffer());
            GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_DIFFUSE, diffusePlusBase.toFloatBuffer());
            GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SPECULAR, this.specular.toFloatBuffer());
            GLES10.glMaterialf(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SHININESS, this.shininess);
        }

        // activate an OpenGL texture
        if (this.textures.size() > 0) {
            // With shaders, texture i is bound to texture unit i. Without them, only the first
            // texture is bound.
            int texCount = (Bliss.supportsShaders()) ? this.textures.size() : 1;
            for (int i = 0; i < texCount; i++)
                this.textures.get(i).bind(i);
        } else {
            OpenGLTexture3D.useDefaultTexture();
        }
    }    // end useForDrawing


    public void applyShader(Shader shader) {
        this.shader = shader;
    }

    public void addTexture(OpenGLTexture3D texture) {
        if (texture != null) this.textures.add(texture);
    }

    public void removeTexture(int index) {
        this.textures.remove(index);
    }

    public OpenGLTexture3D getTexture(int index) {
        return this.textures.get(index);
    }

    /**
     * With two textures, index 2 appends, index 0 or 1 replaces, and index 3 throws.
     */
    public void setTexture(OpenGLTexture3D texture, int index) {
        if (texture == null) {
            throw new NullPointerException();
        }
        if (index == textures.size()) {
            this.addTexture(texture);
        } else if (index < textures.size()) {
            textures.set(index, texture);
        } else {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Renaming does not re-key the library entry.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Color3D getDiffuse() {
        return diffuse;
    }

    public void setDiffuse(Color3D diffuse) {
        this.diffuse = diffuse;
    }

    public Color3D getAmbient() {
        return ambient;
    }

    public void setAmbient(Color3D ambient) {
        this.ambient = ambient;
    }

    public Color3D getSpecular() {
        return specular;
    }


    public void setSpecular(Color3D specular) {
        this.specular = specular;
    }

    public float getShininess() {
        return shininess;
    }

    public void setShininess(float shininess) {
        this.shininess = shininess;
    }

    public Shader getShader() {
        return this.shader;
    }

}
