// Atmosphere glow, added to what is behind it: strongest where the eye grazes the shell on the
// day side. Its colour comes from the atmosphere gradient, by grazing angle and by light.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform vec3 uExposure;
uniform sampler2D atmosphereTexture;

varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vec3 normal = normalize(vNormal);
	float facing = abs(dot(normal, normalize(uEyePos - vPosition)));
	float lambert = dot(normal, uLightDirection);
	vec3 air = texture2D(atmosphereTexture, vec2(1.0 - facing, lambert * 0.5 + 0.5)).rgb;
	float glow = (1.0 - facing) * (1.0 - facing) * clamp(lambert + 0.3, 0.0, 1.0);
	gl_FragColor = vec4(air * uExposure * glow * 0.5, 1.0);
}
