// Surface seen through air: the shaded surface takes on the colour of the ground atmosphere
// gradient towards the limb, where the line of sight crosses more air.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform sampler2D diffuseTexture;
uniform sampler2D gradientShadeTexture;
uniform sampler2D atmosphereGradientTexture;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vec3 normal = normalize(vNormal);
	float lambert = dot(normal, uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;
	float limb = 1.0 - max(dot(normal, normalize(uEyePos - vPosition)), 0.0);
	vec3 air = texture2D(atmosphereGradientTexture, vec2(limb, lambert * 0.5 + 0.5)).rgb;
	vec3 surface = texture2D(diffuseTexture, vTextureCoord).rgb * shade;
	gl_FragColor = vec4(surface + air * limb * clamp(lambert + 0.2, 0.0, 1.0), 1.0);
}
