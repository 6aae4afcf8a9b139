// Ring lit on either face, dark in the planet's shadow, and brighter where sunlight seen through
// it scatters forward towards the eye.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform vec3 uAmbient;
uniform vec3 uExposure;
uniform float uPlanetRadius2;
uniform sampler2D ringDiffuseTex;
uniform sampler2D ringScatterTex;

varying vec2 vTexCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vec4 ring = texture2D(ringDiffuseTex, vTexCoord);

	// Behind the planet as seen from the Sun, and within its radius of the line to the Sun
	float along = dot(vPosition, uLightDirection);
	float lit = (along < 0.0 && dot(vPosition, vPosition) - along * along < uPlanetRadius2) ? 0.0 : 1.0;

	float facing = abs(dot(normalize(vNormal), uLightDirection));
	float forward = max(dot(normalize(vPosition - uEyePos), uLightDirection), 0.0);
	vec3 scatter = texture2D(ringScatterTex, vTexCoord).rgb * forward * forward;

	vec3 colour = ring.rgb * (uAmbient + uExposure * lit * (0.3 + 0.7 * facing) * 0.5) + scatter * lit * 0.5;
	gl_FragColor = vec4(colour, ring.a);
}
