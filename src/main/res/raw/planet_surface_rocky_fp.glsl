// Airless surface: shaded like the generic surface, with slopes from the normal map darkened.
precision mediump float;

uniform vec3 uLightDirection;
uniform sampler2D diffuseTexture;
uniform sampler2D normalTexture;
uniform sampler2D gradientShadeTexture;

varying vec2 vTextureCoord;
varying vec3 vNormal;

void main()
{
	float lambert = dot(normalize(vNormal), uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;
	// 1 where the ground is level, less on slopes
	float level = normalize(texture2D(normalTexture, vTextureCoord).rgb * 2.0 - 1.0).z;
	vec3 surface = texture2D(diffuseTexture, vTextureCoord).rgb * (0.5 + 0.5 * max(level, 0.0));
	gl_FragColor = vec4(surface * shade, 1.0);
}
