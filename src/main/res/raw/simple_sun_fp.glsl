// The Sun lights itself: the surface brightness picks a colour from the gradient, and uColor
// glows towards the limb. uLightDirection is not needed here.
precision mediump float;

uniform vec3 uLightDirection;
uniform vec3 uEyePos;
uniform vec4 uColor;
uniform sampler2D diffuseTexture;
uniform sampler2D gradientShadeTexture;

varying vec2 vTextureCoord;
varying vec3 vPosition;
varying vec3 vNormal;

void main()
{
	float brightness = texture2D(diffuseTexture, vTextureCoord).r;
	vec3 colour = texture2D(gradientShadeTexture, vec2(0.05 + 0.9 * brightness, 0.5)).rgb;
	float limb = 1.0 - max(dot(normalize(vNormal), normalize(uEyePos - vPosition)), 0.0);
	gl_FragColor = vec4(colour + uColor.rgb * uColor.a * limb, 1.0);
}
