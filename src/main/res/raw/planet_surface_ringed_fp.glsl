// Ringed planet: shaded like the generic surface, and darkened where the rings stand between the
// surface and the Sun. The ring shadow texture runs across the rings from 1.1 to 2.35 planet radii.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform vec3 uRingPlaneNormal;
uniform float uLightDirectionDotRingPlaneNormal;
uniform float uAmbient;
uniform sampler2D diffuseTexture;
uniform sampler2D gradientShadeTexture;
uniform sampler2D ringTexture;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	float lambert = dot(normalize(vNormal), uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;

	// Follow the ray towards the Sun to the ring plane
	float along = -dot(vPosition, uRingPlaneNormal) / uLightDirectionDotRingPlaneNormal;
	float radius = length(vPosition + uLightDirection * along) / 0.5;
	float across = (radius - 1.1) / 1.25;
	float ringOpacity = texture2D(ringTexture, vec2(clamp(across, 0.0, 1.0), 0.5)).a;
	bool shadowed = along > 0.0 && across > 0.0 && across < 1.0;
	float light = shadowed ? 1.0 - 0.7 * ringOpacity : 1.0;

	vec3 surface = texture2D(diffuseTexture, vTextureCoord).rgb;
	gl_FragColor = vec4(surface * max(shade * light, vec3(uAmbient)), 1.0);
}
