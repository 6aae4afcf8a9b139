// Surface texture shaded by the angle to the light through the shading gradient.
precision mediump float;

uniform vec3 uLightDirection;
uniform sampler2D diffuseTexture;
uniform sampler2D gradientShadeTexture;

varying vec2 vTextureCoord;
varying vec3 vNormal;

void main()
{
	float lambert = dot(normalize(vNormal), uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;
	gl_FragColor = vec4(texture2D(diffuseTexture, vTextureCoord).rgb * shade, 1.0);
}
