/*
 * Wraps fixed-function OpenGL ES lights as scene entities. A static registry, created by the first
 * constructor and dropped by setupLights, gives each light one of eight GL light names. Each
 * setter stores its value and, when Bliss.supportsShaders() is false, also sends it to GLES10
 * under that name; with shaders the value is only stored. updateAllFromCamera takes a camera
 * entity and matrix and resends each visible light's position, and for spots its direction,
 * relative to that camera.
 */
package com.welratec.android.opengl;

import android.opengl.GLES10;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class Light extends Entity {

    /**
     * Initial capacity of the registry, equal to the number of entries in lightConsts.
     */
    public static final int LIGHT_MAX_COUNT = 8;

    /**
     * Can change after construction: setCutoffAngle switches between OMNI and SPOT by angle.
     */
    private LightType type;
    /**
     * Holds a GL light constant from lightConsts, not a position in allLights. It is fixed at
     * construction and passed to every glLight* call.
     */
    private int index;
    private Color ambient;
    private Color specular;
    /**
     * Kept in [0, 128) by setExponent.
     */
    private float exponent;
    /**
     * Degrees. GL_SPOT_CUTOFF takes [0, 90] for a cone or 180 for light in all directions.
     */
    private float cutoffAngle;

    public static final int DEFAULT_SPOT_CUTOFF_ANGLE  = 45;
    public static final int DEFAULT_OMNI_CUTOFF_ANGLE  = 180;
    public static final int DEFAULT_EXPONENT           = 0;		// distribution of light. 0 is even distribution; 128 is max

    /**
     * Null until the first constructor runs initLights. setupLights resets it to null, so the next
     * light starts a fresh registry.
     */
    private static ArrayList<Light> allLights;
    /**
     * Values passed to glEnable and glLight* as the light name. A light takes the first entry no
     * registered light holds, so a removed light's name is reused and a ninth light throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int lightConsts[] = { GLES10.GL_LIGHT0, GLES10.GL_LIGHT1, GLES10.GL_LIGHT2, GLES10.GL_LIGHT3, GLES10.GL_LIGHT4, GLES10.GL_LIGHT5, GLES10.GL_LIGHT6, GLES10.GL_LIGHT7 };

    /**
     * Static scratch values shared by every light and overwritten on each updateAllFromCamera
     * call.
     */
    private static Quaternion3D cameraRotation, lightRotation, cameraRelativeRotation;
    private static double[] cameraRotationMatrix = new double[16], cameraRotationInverse = new double[16];
    private static double[] lightRotationMatrix = new double[16];
    private static double[] lightMatrix = new double[16];
    private static double[] cameraRelativeMatrix = new double[16];
    /**
     * Set to true by initLights.
     */
    private static boolean lightingEnabled;

    /**
     * Drops the registry, so the next constructor calls initLights again and name assignment
     * restarts at GL_LIGHT0.
     */
    public static void setupLights()
    {
        if (allLights != null)
        {
            allLights.clear();
            allLights = null;
        }
    }

    /**
     * Runs once per registry, from the first constructor after start-up or after setupLights.
     */
    private static void initLights()
    {
        allLights = new ArrayList<Light>(LIGHT_MAX_COUNT);
        lightingEnabled = true;

        // if we aren't using shaders, enable GL lighting on-the-fly
        if (!Bliss.supportsShaders())
        {
            GLES10.glEnable(GLES10.GL_LIGHTING);
        }
    }

    public enum LightType
    {
        OMNI, SPOT, DIRECTIONAL;
    }

    /**
     * The name is chosen and the light registered before the colour setters run, because those
     * setters pass index to GL.
     */
    public Light(Vector3D position, Vector3D rotation, LightType type)
    {
        super(position, rotation, new Vector3D(1, 1, 1));
        if (allLights == null) initLights();

        // Assigned before updatePosition, which reads type to choose the w component.
        this.type = type;
        // The index is fixed here: the first name that no registered light holds.
        int name = 0;
        while (isNameTaken(lightConsts[name])) name++;
        this.index = lightConsts[name];
        allLights.add(this);

        // if we aren't using shaders, enable the light on-the-fly
        if (!Bliss.supportsShaders()) GLES10.glEnable(index);

        // Defaults: white diffuse, black ambient, and specular at 128/255, about 0.5, per channel.
        this.setDiffuse(new Color(255, 255, 255, 255));
        this.setAmbient(new Color(0, 0, 0, 255));
        this.setSpecular(new Color(128, 128, 128, 255));

        this.updatePosition(position);
        this.updateDirection(this.getMatrix());

        this.exponent = DEFAULT_EXPONENT;
        // DIRECTIONAL also gets 180, so no cone is applied.
        switch (type)
        {
            case OMNI:
                this.cutoffAngle = DEFAULT_OMNI_CUTOFF_ANGLE;
                break;
            case SPOT:
                this.cutoffAngle = DEFAULT_SPOT_CUTOFF_ANGLE;
                break;
            case DIRECTIONAL:
            default:
                this.cutoffAngle = DEFAULT_OMNI_CUTOFF_ANGLE;
                break;
        }

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightf(index, GLES10.GL_SPOT_CUTOFF, this.cutoffAngle);
            GLES10.glLightf(index, GLES10.GL_SPOT_EXPONENT, this.exponent);
        }

        this.setName("Light");
        this.setType(EntityType.LIGHT);
    }    // end constructor

    /**
     * Linear scan over at most eight registered lights.
     */
    private static boolean isNameTaken(int name)
    {
        for (Light light : allLights)
        {
            if (light.index == name) return true;
        }
        return false;
    }

    /**
     * Keeps the entity colour and the GL diffuse colour the same.
     */
    public void setColor(Color color)
    {
        super.setColor(color);
        this.setDiffuse(color);
    }


    /**
     * Scales each 0–255 channel to 0–1, for example 128 becomes about 0.502. Alpha is always sent
     * as 1, whatever the colour's alpha is.
     */
    private static FloatBuffer getLightParameters(Color color)
    {
        float[] params = new float[] { color.red / 255F,        // R
            color.green / 255F,                               // G
            color.blue / 255F,                                // B
            1F                                                // A
        };

        return Matrix.toFloatBuffer(params);
    }

    public void setDiffuse(Color diffuse)
    {
        super.setColor(diffuse);

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightfv(index, GLES10.GL_DIFFUSE, getLightParameters(diffuse));
        }
    }

    public void setAmbient(Color ambient)
    {
        this.ambient = ambient;

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightfv(index, GLES10.GL_AMBIENT, getLightParameters(this.ambient));
        }
    }


    public void setSpecular(Color specular)
    {
        this.specular = specular;

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightfv(index, GLES10.GL_SPECULAR, getLightParameters(this.specular));
        }
    }

    public Vector3D getPosition()
    {
        return super.getPosition().copy();
    }

    /**
     * Sends the given position unchanged. For visible lights, updateAllFromCamera later replaces
     * it with a camera-relative one.
     */
    public void setPosition(Vector3D position)
    {
        super.setPosition(position);
        updatePosition(position);
    }


    public Vector3D getRotation()
    {
        return super.getRotation().copy();
    }


    public void setRotation(Vector3D rotation)
    {
        super.setRotation(rotation);
        updateDirection(this.getMatrix());
    }


    public void turn(Vector3D rotation)
    {
        turn(rotation, false);
    }


    public void turn(Vector3D rotation, boolean global)
    {
        // A zero rotation leaves both the entity and GL untouched.
        if (!rotation.isZero())
        {
            super.turn(rotation, global);
            updateDirection(this.getMatrix());
        }
    }

    /**
     * In GL, w = 1 makes a positional light at xyz, and w = 0 makes a directional light where xyz
     * is a direction. GL transforms the vector by the modelview matrix current at the time of the
     * call.
     */
    private void updatePosition(Vector3D newPosition)
    {
        float[] lightPosition = new float[4];
        lightPosition[0] = newPosition.x;
        lightPosition[1] = newPosition.y;
        lightPosition[2] = newPosition.z;
        lightPosition[3] = (this.type != LightType.DIRECTIONAL) ? 1 : 0;

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightfv(this.index, GLES10.GL_POSITION, Matrix.toFloatBuffer(lightPosition));
        }
    }

    /**
     * Rotates the forward vector by the matrix and normalizes it to get the spot direction.
     */
    private void updateDirection(double[] newMatrix)
    {
        Vector3D lvDirection = Vector3D.FORWARD();
        lvDirection.rotate(newMatrix);
        lvDirection.normalize();

        double[] newDirection = new double[] { lvDirection.x, lvDirection.y, lvDirection.z };

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightfv(this.index, GLES10.GL_SPOT_DIRECTION, MatrixDouble.toFloatBuffer(newDirection));
        }
    }

    public static void updateAllFromCamera(Entity camera, double[] cameraMatrix)
    {
        // An empty or missing registry is a no-op. Invisible lights are skipped and keep the
        // values last sent.
        if (allLights == null || allLights.size() <= 0) return;    // no lights to update!

        cameraRotationMatrix = camera.getRotationMatrix();
        MatrixDouble.invertM(cameraRotationInverse, 0, cameraRotationMatrix, 0);

        cameraRotation = camera.getGlobalRotationAsQuat();

        for (Light light : allLights)
        {
            if (light.isVisible())
            {
                if (light.type == LightType.OMNI)
                {
                    // for omni lights, the position and rotation relative to the camera is needed.
                    // the lights rotation is considered irrelevant
                    lightMatrix = light.getMatrix();

                    // The translation part of the camera matrix combined with the light's matrix
                    // gives the light's place seen from the camera.
                    MatrixDouble.multiplyMM(cameraRelativeMatrix, 0, cameraMatrix, 0, lightMatrix, 0);
                    Vector3D pos = MatrixDouble.extractTranslation(cameraRelativeMatrix);
                    light.updatePosition(pos);
                }
                else
                {
                    // for spot and directional lights, the orientation relative to the camera is needed.
                    // combining the camera rotation with the light rotation gives that orientation.
                    // a directional light's own position is ignored in the use of its result and thus disregarded here

                    lightRotation = light.getGlobalRotationAsQuat();
                    // cameraRelativeRotation is a copy, so cameraRotation stays the same for the next light.
                    cameraRelativeRotation = cameraRotation.copy();
                    // The camera rotation composed with the light's global rotation gives the
                    // light's orientation relative to the camera.
                    cameraRelativeRotation.multiply(lightRotation);

                    lightRotationMatrix = cameraRelativeRotation.toMatrix();
                    // For DIRECTIONAL lights, the rotated forward vector is sent as the position.
                    Vector3D newPosition = Vector3D.FORWARD();
                    newPosition.rotate(lightRotationMatrix);
                    if (light.type == LightType.SPOT)
                    {
                        // A spot is aimed along that vector and keeps its place relative to the
                        // camera, found as for omni lights.
                        light.updateDirection(lightRotationMatrix);
                        MatrixDouble.multiplyMM(cameraRelativeMatrix, 0, cameraMatrix, 0, light.getMatrix(), 0);
                        newPosition = MatrixDouble.extractTranslation(cameraRelativeMatrix);
                    }
                    light.updatePosition(newPosition);
                }
            }
        }
    }    // end updateAllFromCamera


    public static boolean isLightingEnabled()
    {
        return lightingEnabled;
    }

    /**
     * Frees this light's name, so the next constructor can take it.
     */
    public void remove()
    {
        allLights.remove(this);
    }


    public float getCutoffAngle()
    {
        return this.cutoffAngle;
    }

    /**
     * Example: -30 becomes 30, and an OMNI light becomes SPOT. 100 is over 90, so it becomes 180
     * and the type becomes OMNI. A DIRECTIONAL light keeps any absolute value, such as 120, and
     * its type.
     */
    public void setCutoffAngle(float cutoffAngle)
    {
        this.cutoffAngle = Math.abs(cutoffAngle);
        if (this.type != LightType.DIRECTIONAL)
        {
            if (this.cutoffAngle > 90)
            {
                this.cutoffAngle = DEFAULT_OMNI_CUTOFF_ANGLE;
                this.type = LightType.OMNI;
            }
            else if (this.type == LightType.OMNI)
            {
                this.type = LightType.SPOT;
            }
        }

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightf(index, GLES10.GL_SPOT_CUTOFF, this.cutoffAngle);
        }
    }

    public float getExponent()
    {
        return exponent;
    }

    /**
     * The remainder is taken before the absolute value, so 130 gives 2, -5 gives 5 and 128 gives
     * 0.
     */
    public void setExponent(float exponent)
    {
        this.exponent = Math.abs(exponent % 128);

        if (!Bliss.supportsShaders())
        {
            GLES10.glLightf(index, GLES10.GL_SPOT_EXPONENT, this.exponent);
        }
    }


    public LightType getLightType()
    {
        return type;
    }


    /**
     * OMNI and SPOT go through setCutoffAngle, which keeps these types because 180 > 90 and 45 ≤
     * 90. DIRECTIONAL keeps its current cutoff. The GL position's w is only resent on the next
     * setPosition or updateAllFromCamera call.
     */
    public void setLightType(LightType type)
    {
        this.type = type;

        switch (type)
        {
            case OMNI:
                this.setCutoffAngle(Light.DEFAULT_OMNI_CUTOFF_ANGLE);
                break;
            case SPOT:
                this.setCutoffAngle(Light.DEFAULT_SPOT_CUTOFF_ANGLE);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the live registry itself, which is null before the first light and after
     * setupLights.
     */
    public static ArrayList<Light> getLights()
    {
        return allLights;
    }


}    // end class
