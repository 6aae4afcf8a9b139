// Planet surface lit through its atmosphere. Positions are on a sphere of radius 0.5 centred on
// the mesh origin; uMMatrix is the planet's rotation.
uniform mat4 uMVPMatrix;
uniform mat4 uMMatrix;

attribute vec3 aPosition;
attribute vec2 aTextureCoord;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vPosition = (uMMatrix * vec4(aPosition, 0.0)).xyz;
	vNormal = normalize(vPosition);
	vTextureCoord = aTextureCoord;
	gl_Position = uMVPMatrix * vec4(aPosition, 1.0);
}
