#version 100
// One tilt-shift blur pass along the step o. Rows within z of the band centre y (both from -1
// at the top to 1 at the bottom) stay sharp; farther rows are blurred more.
precision mediump float;
uniform sampler2D s;
uniform float y;
uniform float z;
uniform vec2 o;
varying vec2 t;

void main() {
    float distance = max(abs(1.0 - 2.0 * t.y - y) - z, 0.0);
    vec2 step = o * clamp(distance * 4.0, 0.0, 1.0);
    vec4 sum = texture2D(s, t) * 0.2270270;
    sum += (texture2D(s, t + step) + texture2D(s, t - step)) * 0.1945946;
    sum += (texture2D(s, t + 2.0 * step) + texture2D(s, t - 2.0 * step)) * 0.1216216;
    sum += (texture2D(s, t + 3.0 * step) + texture2D(s, t - 3.0 * step)) * 0.0540540;
    sum += (texture2D(s, t + 4.0 * step) + texture2D(s, t - 4.0 * step)) * 0.0162162;
    gl_FragColor = sum;
}
