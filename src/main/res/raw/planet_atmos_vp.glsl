// Atmosphere shell: a sphere of radius 0.5 in mesh units around the planet; uMMatrix is the
// planet's rotation.
uniform mat4 uMVPMatrix;
uniform mat4 uMMatrix;

attribute vec3 aPosition;

varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vPosition = (uMMatrix * vec4(aPosition, 0.0)).xyz;
	vNormal = normalize(vPosition);
	gl_Position = uMVPMatrix * vec4(aPosition, 1.0);
}
