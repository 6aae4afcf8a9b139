// Gas giant: the cloud bands are read through offsets from the flow texture that sway with time,
// then shaded like the generic surface.
precision mediump float;

uniform vec3 uLightDirection;
uniform float uTime;
uniform sampler2D diffuseTexture;
uniform sampler2D flowTexture;
uniform sampler2D gradientShadeTexture;

varying vec2 vTextureCoord;
varying vec3 vNormal;

void main()
{
	vec2 flow = texture2D(flowTexture, vTextureCoord).rg * 2.0 - 1.0;
	vec2 uv = vTextureCoord + flow * 0.002 * sin(uTime * 0.2);
	float lambert = dot(normalize(vNormal), uLightDirection);
	vec3 shade = texture2D(gradientShadeTexture, vec2(lambert * 0.5 + 0.5, 0.5)).rgb;
	gl_FragColor = vec4(texture2D(diffuseTexture, uv).rgb * shade, 1.0);
}
