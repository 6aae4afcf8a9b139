// Saturn lit through its atmosphere: sunlight reaching the surface is dimmed by the attenuation
// texture and the air adds its own colour, both looked up by the angles to the eye and to the
// light; the rings shade the surface they stand before. The ring texture runs across the rings
// from 1.1 to 2.35 planet radii.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform vec3 uAmbientColor;
uniform vec3 uExposure;
uniform vec3 uRingPlaneNormal;
uniform sampler2D diffuseTexture;
uniform sampler2D atmos_frontcolor;
uniform sampler2D atmos_attenuate;
uniform sampler2D ringTexture;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vec3 normal = normalize(vNormal);
	float lambert = max(dot(normal, uLightDirection), 0.0);
	vec2 angles = vec2(max(dot(normal, normalize(uEyePos - vPosition)), 0.0), lambert);

	vec3 ringNormal = normalize(uRingPlaneNormal);
	float along = -dot(vPosition, ringNormal) / dot(uLightDirection, ringNormal);
	float across = (length(vPosition + uLightDirection * along) / 0.5 - 1.1) / 1.25;
	float ringOpacity = texture2D(ringTexture, vec2(clamp(across, 0.0, 1.0), 0.5)).a;
	float light = (along > 0.0 && across > 0.0 && across < 1.0) ? 1.0 - 0.7 * ringOpacity : 1.0;

	vec3 sunlight = texture2D(atmos_attenuate, angles).rgb * lambert * light;
	vec3 surface = texture2D(diffuseTexture, vTextureCoord).rgb * (uAmbientColor + sunlight);
	gl_FragColor = vec4((surface + texture2D(atmos_frontcolor, angles).rgb) * uExposure * 0.5, 1.0);
}
