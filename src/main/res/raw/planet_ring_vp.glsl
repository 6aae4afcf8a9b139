// Planet ring in the planet's frame: the planet has radius 0.5 in mesh units, and uMMatrix is its
// rotation.
uniform mat4 uMVPMatrix;
uniform mat4 uMMatrix;

attribute vec3 aPosition;
attribute vec3 aNormal;
attribute vec2 aTexCoord;

varying vec2 vTexCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vPosition = (uMMatrix * vec4(aPosition, 0.0)).xyz;
	vNormal = (uMMatrix * vec4(aNormal, 0.0)).xyz;
	vTexCoord = aTexCoord;
	gl_Position = uMVPMatrix * vec4(aPosition, 1.0);
}
