// Earth with fading clouds: the cloudless ground and the clouded surface are mixed by
// uCloudOpacity, shaded, and tinted by the air towards the limb. The specular and math textures
// are not needed here.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform float uCloudOpacity;
uniform sampler2D diffuseTexture;
uniform sampler2D additionalTexture;
uniform sampler2D gradientShadeTexture;
uniform sampler2D atmosphereGradientTexture;
uniform sampler2D specularGradientTexture;
uniform sampler2D mathTexture;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	vec3 normal = normalize(vNormal);
	float lambert = dot(normal, uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;
	vec3 ground = texture2D(diffuseTexture, vTextureCoord).rgb;
	vec3 clouded = texture2D(additionalTexture, vTextureCoord).rgb;
	float limb = 1.0 - max(dot(normal, normalize(uEyePos - vPosition)), 0.0);
	vec3 air = texture2D(atmosphereGradientTexture, vec2(limb, lambert * 0.5 + 0.5)).rgb;
	gl_FragColor = vec4(mix(ground, clouded, uCloudOpacity) * shade + air * limb, 1.0);
}
