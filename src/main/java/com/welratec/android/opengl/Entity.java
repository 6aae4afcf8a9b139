package com.welratec.android.opengl;

/**
 * A named object in the 3D scene with a position, rotation and scale relative to an optional
 * parent. Matrices are column-major double[16].
 */
public class Entity
{
	public enum EntityType
	{
		ENTITY, MESH, LIGHT, CAMERA;
	}

	private String name = "Entity";
	private EntityType type = EntityType.ENTITY;
	private Entity parent;
	private Vector3D position;
	private Quaternion3D rotation;
	private Vector3D scale;
	private Color color = new Color(255, 255, 255, 255);
	private boolean visible = true;

	/**
	 * At the parent's origin, unrotated and unscaled.
	 */
	public Entity(Entity parent)
	{
		this(Vector3D.ZERO(), Vector3D.ZERO(), Vector3D.ONE(), parent);
	}

	public Entity(Vector3D position, Vector3D rotation, Vector3D scale)
	{
		this(position, rotation, scale, null);
	}

	/**
	 * @param rotation Euler angles in degrees, applied about X, then Y, then Z
	 */
	public Entity(Vector3D position, Vector3D rotation, Vector3D scale, Entity parent)
	{
		this.position = position.copy();
		this.rotation = Quaternion3D.fromEulerDegrees(rotation);
		this.scale = scale.copy();
		this.parent = parent;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setType(EntityType type)
	{
		this.type = type;
	}

	/**
	 * @param keepGlobalTransform false: the local position and rotation stay and now count from the
	 *            new parent
	 */
	public void setParent(Entity parent, boolean keepGlobalTransform)
	{
		this.parent = parent;
	}

	/**
	 * The local position itself, not a copy.
	 */
	public Vector3D getPosition()
	{
		return position;
	}

	public void setPosition(Vector3D position)
	{
		this.position = position.copy();
	}

	/**
	 * The local rotation as Euler angles in degrees.
	 */
	public Vector3D getRotation()
	{
		return rotation.toEulerDegrees();
	}

	public void setRotation(Vector3D rotation)
	{
		this.rotation = Quaternion3D.fromEulerDegrees(rotation);
	}

	public void setRotationAsQuat(Quaternion3D rotation)
	{
		this.rotation = rotation.copy();
	}

	/**
	 * Adds a rotation of Euler degrees, about the entity's own axes or, when global, about the
	 * parent's.
	 */
	public void turn(Vector3D rotation, boolean global)
	{
		Quaternion3D delta = Quaternion3D.fromEulerDegrees(rotation);
		if (global)
		{
			delta.multiply(this.rotation);
			this.rotation = delta;
		}
		else
		{
			this.rotation.multiply(delta);
		}
	}

	/**
	 * The local scale itself, not a copy.
	 */
	public Vector3D getScale()
	{
		return scale;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * The world matrix: the parent's world matrix x translation x rotation x scale.
	 */
	public double[] getMatrix()
	{
		double[] m = rotation.toMatrix();
		for (int c = 0; c < 3; c++)
		{
			double s = (c == 0) ? scale.x : (c == 1) ? scale.y : scale.z;
			for (int r = 0; r < 3; r++)
			{
				m[c * 4 + r] *= s;
			}
		}
		m[12] = position.x;
		m[13] = position.y;
		m[14] = position.z;
		if (parent != null)
		{
			MatrixDouble.multiplyMM(m, 0, parent.getMatrix(), 0, m, 0);
		}
		return m;
	}

	/**
	 * The world rotation as a matrix, without translation or scale.
	 */
	public double[] getRotationMatrix()
	{
		return getGlobalRotationAsQuat().toMatrix();
	}

	/**
	 * A new quaternion of the world rotation.
	 */
	public Quaternion3D getGlobalRotationAsQuat()
	{
		if (parent == null)
		{
			return rotation.copy();
		}
		Quaternion3D q = parent.getGlobalRotationAsQuat();
		q.multiply(rotation);
		return q;
	}

	/**
	 * A new vector of the world position.
	 */
	public Vector3D getGlobalPosition()
	{
		return MatrixDouble.extractTranslation(getMatrix());
	}
}
