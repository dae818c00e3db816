#version 100
// Full-screen quad whose texture coordinates go through m = (xx, yy, xy, yx), turning and
// flipping the source upright: (0.5, -0.5, 0, 0) flips it vertically.
attribute vec2 position;
uniform vec4 m;
varying vec2 t;

void main() {
    t = vec2(0.5) + vec2(m.x * position.x + m.z * position.y, m.y * position.y + m.w * position.x);
    gl_Position = vec4(position, 0.0, 1.0);
}
