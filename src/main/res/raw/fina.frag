#version 100
// Colour matrix with columns cx, cy, cz (the saturation).
precision mediump float;
uniform sampler2D s;
uniform vec3 cx;
uniform vec3 cy;
uniform vec3 cz;
varying vec2 t;

void main() {
    vec4 c = texture2D(s, t);
    gl_FragColor = vec4(mat3(cx, cy, cz) * c.rgb, c.a);
}
